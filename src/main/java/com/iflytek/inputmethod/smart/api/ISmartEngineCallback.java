/*
 * Carries two argument-less notifications across a Binder. The Proxy writes the interface token
 * and sends a transaction code, and the Stub's onTransact checks the token and calls the matching
 * method on its implementation. asInterface chooses between them: the local Stub when the binder
 * lives in this process, a Proxy otherwise. Both sides must use the same DESCRIPTOR and the same
 * two codes.
 */
package com.iflytek.inputmethod.smart.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback by which the smart engine service tells a client that a load it asked for ended.
 */
public interface ISmartEngineCallback extends IInterface {

    void onLoadSuccess() throws RemoteException;

    void onLoadFail() throws RemoteException;

    abstract class Stub extends Binder implements ISmartEngineCallback {

        private static final String DESCRIPTOR = "com.iflytek.inputmethod.smart.api.ISmartEngineCallback";

        /**
         * Success is offset 0 and fail is offset 1 from FIRST_CALL_TRANSACTION; swapping them on
         * one side only would deliver a success as a failure.
         */
        static final int TRANSACTION_onLoadSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onLoadFail = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this
            // object directly within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISmartEngineCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from another process, or one under another descriptor, yields no match
            // here, so the call falls through to a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISmartEngineCallback) {
                return (ISmartEngineCallback) iin;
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
                case TRANSACTION_onLoadSuccess: {
                    // enforceInterface throws a SecurityException when the caller's token differs
                    // from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.onLoadSuccess();
                    // Writing no exception lets the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLoadFail: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onLoadFail();
                    reply.writeNoException();
                    return true;
                }
            }
            // Other codes, including the framework's own, go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISmartEngineCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onLoadSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call blocking until the other side's method returns.
                    mRemote.transact(TRANSACTION_onLoadSuccess, data, _reply, 0);
                    // Rethrows here any exception the other side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and are recycled in finally, even when
                    // transact throws.
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLoadFail() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onLoadFail, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
