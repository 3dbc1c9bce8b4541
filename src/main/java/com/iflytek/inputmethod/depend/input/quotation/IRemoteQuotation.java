/*
 * Defines a two-method Binder interface that reports an int total count and a boolean show flag
 * across processes. On the serving side, a Stub subclass implements both methods. Its onTransact
 * decodes each incoming transaction code, runs the matching method and writes the result into the
 * reply parcel. On the calling side, asInterface returns the local object when the binder lives in
 * the same process, or else a Proxy. The Proxy writes the interface token, calls transact and
 * reads the reply back. A default implementation can be set once per process and answers any proxy
 * call whose transact returns false.
 */
package com.iflytek.inputmethod.depend.input.quotation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteQuotation extends IInterface
{
    public static abstract class Stub extends Binder implements com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation
    {
        /**
         * Interface token written by every Proxy call and checked by enforceInterface in
         * onTransact. Both sides must use the same string, or the incoming call is rejected.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation";
        /**
         * Proxy and onTransact must agree on these codes. Renumbering them on one side only sends
         * calls to the wrong method or to super.onTransact.
         */
        static final int TRANSACTION_getTotalCount = 1;
        static final int TRANSACTION_isShowQuotation = 2;
        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it in the same process, so local calls skip parceling altogether.
            this.attachInterface(this, DESCRIPTOR);
        }
        public IBinder asBinder()
        {
            return this;
        }
        /**
         * Returns null for a null binder, and the object itself when the binder holds a local
         * IRemoteQuotation. Otherwise it returns a new Proxy, and each call in that case creates a
         * fresh one.
         */
        public static com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation asInterface ( android.os.IBinder obj )
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation))) {
                return ((com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation)iin);
            }
            return new com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation.Stub.Proxy(obj);
        }
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws
                RemoteException
        {
            switch (code)
            {
                // Answers a descriptor query with the token and skips enforceInterface, because
                // this transaction carries no token.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getTotalCount:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getTotalCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isShowQuotation:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isShowQuotation();
                    reply.writeNoException();
                    // The boolean travels as the int 1 or 0. Proxy.isShowQuotation treats any
                    // non-zero int as true.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
            }
            // Codes other than the two above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        static class Proxy implements com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation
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
            public int getTotalCount() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getTotalCount, _data, _reply, 0);
                    // transact returning false means the call was not handled. Only then, and only
                    // if a default implementation was set, the call is answered locally. Otherwise
                    // the reply is read as usual.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getTotalCount();
                    }
                    // Rethrows any exception the serving side wrote in place of writeNoException.
                    // It must run before readInt, because that header comes before the result in
                    // the reply.
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    // The finally block recycles both parcels even on the default-implementation
                    // return or an exception, so neither parcel may be used afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Shared by every Proxy of this interface and written only through setDefaultImpl.
             */
            public static com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation sDefaultImpl;
            public boolean isShowQuotation() throws RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isShowQuotation, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isShowQuotation();
                    }
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
        /**
         * Throws once a default is already set, so a process can install at most one. Passing null
         * returns false and leaves it unset, so a later non-null call still succeeds.
         */
        public static boolean setDefaultImpl(com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * Fallback implementation that has no binder and answers 0 and false without any cross-process
     * call.
     */
    public static class Default implements com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotation
    {
        @Override
        public IBinder asBinder()
        {
            return null;
        }
        @Override
        public int getTotalCount()
        {
            return 0;
        }
        @Override
        public boolean isShowQuotation()
        {
            return false;
        }
    }
    /**
     * Called through a Proxy, either method can throw RemoteException. Called on a local Stub, it
     * runs directly on the calling thread.
     */
    public int getTotalCount() throws RemoteException;
    public boolean isShowQuotation() throws RemoteException;
}
