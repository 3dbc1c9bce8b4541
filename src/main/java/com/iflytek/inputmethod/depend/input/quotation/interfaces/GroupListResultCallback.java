/*
 * A Binder channel that passes a list of phrase groups between processes. In-process callers get
 * the Stub itself from asInterface; remote binders are wrapped in Proxy. Proxy sends the token and
 * the list, written as a size followed by each group's fields. onTransact checks the token,
 * rebuilds the groups through QuotationGroup.CREATOR and calls resultBack. The exchange blocks the
 * caller, and the receiver's exception, if any, surfaces from readException.
 */
package com.iflytek.inputmethod.depend.input.quotation.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import java.util.List;

/**
 * Binder callback of the phrase-collection service: hands back a list of phrase groups.
 */
public interface GroupListResultCallback extends IInterface {

    void resultBack(List<QuotationGroup> result) throws RemoteException;

    abstract class Stub extends Binder implements GroupListResultCallback {

        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.quotation.interfaces.GroupListResultCallback";

        /**
         * Call code shared by both sides; a mismatch sends the call to Binder's default handling.
         */
        static final int TRANSACTION_resultBack = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers the object so queryLocalInterface returns it to in-process callers of
            // asInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public static GroupListResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof GroupListResultCallback) {
                return (GroupListResultCallback) iin;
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
                    // SecurityException unless the parcel starts with this interface's token.
                    data.enforceInterface(DESCRIPTOR);
                    // A null list sent by Proxy arrives as null, an empty one as an empty list;
                    // otherwise each group is built by CREATOR in sent order.
                    List<QuotationGroup> result = data.createTypedArrayList(QuotationGroup.CREATOR);
                    this.resultBack(result);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements GroupListResultCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void resultBack(List<QuotationGroup> result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Size first, then each group via writeToParcel, in the order CREATOR reads
                    // them.
                    data.writeTypedList(result);
                    // Two-way and blocking: it returns after the remote resultBack.
                    mRemote.transact(TRANSACTION_resultBack, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
