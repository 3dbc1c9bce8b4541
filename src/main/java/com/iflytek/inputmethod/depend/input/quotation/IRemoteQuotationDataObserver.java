/*
 * Defines a Binder callback with a single method, onDataFinish, that hands an IRemoteQuotation to
 * an observer across processes. The caller's Proxy writes the quotation's binder into the parcel.
 * The receiving Stub's onTransact reads that binder back, converts it with
 * IRemoteQuotation.Stub.asInterface and invokes its own onDataFinish. As in IRemoteQuotation, a
 * once-settable default implementation handles calls whose transact returns false, and Default
 * ignores the callback.
 */
package com.iflytek.inputmethod.depend.input.quotation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteQuotationDataObserver extends IInterface
{
    public static abstract class Stub extends Binder implements com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver
    {
        /**
         * A separate token from IRemoteQuotation's, so a parcel built for one interface fails
         * enforceInterface on the other.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver";
        /**
         * Code 1 here is independent of IRemoteQuotation's code 1, because each binder decodes
         * codes in its own onTransact.
         */
        static final int TRANSACTION_onDataFinish = 1;
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        public IBinder asBinder()
        {
            return this;
        }
        /**
         * Follows the same rules as IRemoteQuotation.Stub.asInterface: null for a null binder, the
         * local object in the same process, and a new Proxy otherwise.
         */
        public static com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver asInterface ( android.os.IBinder obj )
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver))) {
                return ((com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver)iin);
            }
            return new com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver.Stub.Proxy(obj);
        }
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws
                RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDataFinish:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation _arg0;
                    // A null binder written by the proxy is passed to onDataFinish as null. A
                    // binder from this process yields the local object, and any other binder
                    // yields an IRemoteQuotation proxy the observer can query.
                    _arg0 = com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation.Stub.asInterface(data.readStrongBinder());
                    this.onDataFinish(_arg0);
                    // The reply is written only after onDataFinish returns, so a Proxy caller
                    // using flags 0 blocks until the observer finishes.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        static class Proxy implements com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            public IBinder asBinder()
            {
                return mRemote;
            }
            public void onDataFinish(com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation quotation)
                    throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null quotation is sent as a null binder, and so is
                    // IRemoteQuotation.Default, whose asBinder returns null. A Stub sends itself,
                    // and a Proxy sends the remote binder it wraps.
                    _data.writeStrongBinder((((quotation!=null))?(quotation.asBinder()):(null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onDataFinish, _data, _reply, 0);
                    // Used only when transact returns false and a default is set. The return still
                    // passes through finally, so both parcels get recycled.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onDataFinish(quotation);
                        return;
                    }
                    // There is no result to read, so this call only rethrows an exception raised
                    // by the observer's side.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every Proxy of this interface and written only through setDefaultImpl.
             */
            public static com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver sDefaultImpl;
        }
        /**
         * Throws when a default is already set. A null argument returns false and leaves the slot
         * empty.
         */
        public static boolean setDefaultImpl(com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * Ignores every notification and reports a null binder.
     */
    public static class Default implements com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationDataObserver
    {
        @Override
        public IBinder asBinder()
        {
            return null;
        }
        @Override
        public void onDataFinish(com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation quotation)
        {
        }
    }
    public void onDataFinish(com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation quotation) throws RemoteException;
}
