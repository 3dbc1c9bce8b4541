/*
 * A binder with one call. Stub is the service side: a subclass supplies isSDKReady, and onTransact
 * unpacks incoming calls to it. asInterface hands callers the Stub itself when it lives in their
 * process, and otherwise a Proxy that packs the call into parcels. Both sides must agree on
 * DESCRIPTOR, the transaction code and the reply layout.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the mini game bundle's service: whether its game SDK is ready.
 */
public interface IMiniGameBinder extends IInterface {

    boolean isSDKReady() throws RemoteException;

    abstract class Stub extends Binder implements IMiniGameBinder {

        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IMiniGameBinder";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, so a second method would take +1 on both
         * sides.
         */
        static final int TRANSACTION_isSDKReady = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMiniGameBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself and no parcel is made.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMiniGameBinder) {
                return (IMiniGameBinder) iin;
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
                case TRANSACTION_isSDKReady: {
                    // Throws SecurityException when the caller's token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isSDKReady();
                    // The reply is a no-exception header followed by an int of 1 or 0, the order
                    // in which Proxy reads it.
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMiniGameBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isSDKReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isSDKReady, data, _reply, 0);
                    // Rethrows an exception the service side wrote into the reply.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    // Recycled in finally, so both parcels go back to the pool even when transact
                    // throws.
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

        }
    }
}
