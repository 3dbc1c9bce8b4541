/*
 * A Binder channel that passes one phrase collection, possibly null, between processes.
 * asInterface gives in-process callers the Stub itself and wraps a remote binder in Proxy. Proxy
 * writes the token, then a presence flag, then the collection's fields only when the flag is 1.
 * onTransact verifies the token and reads the flag to decide whether CREATOR runs or resultBack
 * receives null. The call blocks until the receiver returns, and a reported exception is rethrown
 * from readException.
 */
package com.iflytek.inputmethod.depend.input.quotation.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;

/**
 * Binder callback of the phrase-collection service: hands back one phrase collection, or null.
 */
public interface CollectionResultCallback extends IInterface {

    void resultBack(QuotationCollection result) throws RemoteException;

    abstract class Stub extends Binder implements CollectionResultCallback {

        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionResultCallback";

        /**
         * The single call code shared by Proxy and onTransact; if they differ, onTransact falls to
         * super.
         */
        static final int TRANSACTION_resultBack = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Makes this object discoverable through queryLocalInterface, which asInterface uses
            // to skip parceling in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static CollectionResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof CollectionResultCallback) {
                return (CollectionResultCallback) iin;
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
                    // Throws SecurityException when the sender's token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int marks presence: 0 yields null without touching CREATOR, and
                    // 1 means the collection's fields follow.
                    QuotationCollection result = data.readInt() != 0 ? QuotationCollection.CREATOR.createFromParcel(data) : null;
                    this.resultBack(result);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements CollectionResultCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void resultBack(QuotationCollection result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag that onTransact reads first; skipping it would
                    // shift every field by one int.
                    if (result != null) {
                    data.writeInt(1);
                    // Flags 0: plain flattening, not the return-value mode.
                    result.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                    // Blocking two-way call that waits for the remote resultBack.
                    mRemote.transact(TRANSACTION_resultBack, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally, so a failed call does not leak pooled parcels.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
