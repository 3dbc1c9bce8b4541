/*
 * Carries search-plan updates across processes by hand-written Binder code. asInterface wraps a
 * remote binder in Proxy, whose onSearchPlanUpdate writes the sus mode and the plan list into one
 * transaction. On the receiving side Stub.onTransact reads them back in the same order and calls
 * the local implementation. In the same process asInterface returns the Stub itself, so no parcel
 * is made.
 */
package com.iflytek.inputmethod.depend.search;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface that hears, across processes, the new search plans of a position (sus mode).
 */
public interface RemoteSearchPlanUpdateListener extends IInterface {

    void onSearchPlanUpdate(String susMode, List<SearchPlanPublicData> searchPlanList) throws RemoteException;

    abstract class Stub extends Binder implements RemoteSearchPlanUpdateListener {
        /**
         * Proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface, so both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.search.RemoteSearchPlanUpdateListener";
        static final int TRANSACTION_onSearchPlanUpdate = 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object when the binder
            // is used in its own process.
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteSearchPlanUpdateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RemoteSearchPlanUpdateListener) {
                return (RemoteSearchPlanUpdateListener) iin;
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
                case TRANSACTION_onSearchPlanUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    String susMode = data.readString();
                    // Reads the list as writeTypedList wrote it; a null list comes back as null.
                    List<SearchPlanPublicData> plans = data.createTypedArrayList(SearchPlanPublicData.CREATOR);
                    this.onSearchPlanUpdate(susMode, plans);
                    // Tells the proxy's readException that the call ended without error.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements RemoteSearchPlanUpdateListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSearchPlanUpdate(String susMode, List<SearchPlanPublicData> searchPlanList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(susMode);
                    data.writeTypedList(searchPlanList);
                    // Flags 0 makes the call synchronous: it waits for the reply, and
                    // readException rethrows an exception the other side reported.
                    mRemote.transact(TRANSACTION_onSearchPlanUpdate, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
