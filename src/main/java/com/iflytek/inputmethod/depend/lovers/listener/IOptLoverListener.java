/*
 * Carries one string from the caller to a listener in another process through a single Binder
 * method, onOptLover. The receiving side subclasses Stub, and the calling side holds the Proxy
 * returned by asInterface. Each call is synchronous, so the caller waits until the receiver's
 * onOptLover has returned.
 */
package com.iflytek.inputmethod.depend.lovers.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback for the result of binding, updating or unbinding a lover; code is the
 * server result code.
 */
public interface IOptLoverListener extends IInterface {

    void onOptLover(String code) throws RemoteException;

    abstract class Stub extends Binder implements IOptLoverListener {

        /**
         * Used as the interface token on every call and checked by enforceInterface. Both
         * processes must agree on it.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.lovers.listener.IOptLoverListener";

        /**
         * The only call code, equal to 1.
         */
        static final int TRANSACTION_onOptLover = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local stub when both ends share a process;
         * otherwise it wraps the binder in a new Proxy.
         */
        public static IOptLoverListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IOptLoverListener) {
                return (IOptLoverListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onOptLover: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onOptLover(_arg0);
                    // The method returns nothing, so the reply holds only the exception header.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOptLoverListener {

            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onOptLover(String code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(code);
                    // Flags 0 blocks the calling thread until the listener's onOptLover finishes,
                    // so a slow listener holds up whoever invokes it.
                    mRemote.transact(Stub.TRANSACTION_onOptLover, _data, _reply, 0);
                    // Rethrows any exception the receiving side wrote into the reply. There is no
                    // result to read after this.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
