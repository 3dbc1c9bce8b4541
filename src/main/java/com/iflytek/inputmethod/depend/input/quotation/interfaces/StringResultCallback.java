/*
 * A Binder channel that carries one string, possibly null, between processes. asInterface returns
 * the Stub itself to in-process callers and a Proxy for a remote binder. Proxy writes the token
 * and the string, then blocks on the call. onTransact checks the token, reads the string and calls
 * resultBack, then writes the no-exception marker that Proxy reads. A failure on the receiving
 * side comes back to the caller as an exception from readException.
 */
package com.iflytek.inputmethod.depend.input.quotation.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the phrase-collection service: hands back the result text (an id, a version or a count), or null.
 */
public interface StringResultCallback extends IInterface {

    void resultBack(String result) throws RemoteException;

    abstract class Stub extends Binder implements StringResultCallback {

        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.quotation.interfaces.StringResultCallback";

        /**
         * The only call code, shared by Proxy and onTransact.
         */
        static final int TRANSACTION_resultBack = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Lets asInterface find this object via queryLocalInterface, so in-process calls skip
            // parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static StringResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof StringResultCallback) {
                return (StringResultCallback) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_resultBack: {
                    // Throws SecurityException if the sender's token differs.
                    data.enforceInterface(DESCRIPTOR);
                    // A null written by Proxy reads back as null, so resultBack must accept null.
                    String result = data.readString();
                    this.resultBack(result);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements StringResultCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void resultBack(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Null is allowed and is carried through as null.
                    data.writeString(result);
                    // Blocking two-way call.
                    mRemote.transact(TRANSACTION_resultBack, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally, whether or not the call threw.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
