/*
 * Binder IPC plumbing for one call, getSkinPackagePath, in the standard AIDL layout. Stub is the
 * receiving side: onTransact reads transaction 1 from a Parcel and calls the subclass's
 * getSkinPackagePath. Proxy is the sending side: it writes the package name and the listener's
 * binder into a Parcel and transacts. asInterface picks between them, returning the local object
 * for an in-process binder and a new Proxy otherwise.
 */
package com.iflytek.inputmethod.settingskindata.api.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteSkinServiceBinder extends IInterface {

    void getSkinPackagePath(String pkgName,
            SkinPathLoadListenerBinder binder) throws RemoteException;

    abstract class Stub extends Binder implements RemoteSkinServiceBinder {

        private static final String DESCRIPTOR =
                "com.iflytek.inputmethod.settingskindata.api.interfaces.RemoteSkinServiceBinder";
        /**
         * Proxy and onTransact must use the same code; 1 is IBinder.FIRST_CALL_TRANSACTION, the
         * lowest code for user calls.
         */
        static final int TRANSACTION_getSkinPackagePath = 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the stub
            // itself, which asInterface relies on to skip the Proxy in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteSkinServiceBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof RemoteSkinServiceBinder)) {
                return (RemoteSkinServiceBinder) iInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Sets a process-wide fallback that Proxy calls when transact returns false; a null
         * argument returns false and sets nothing, and a second successful set throws.
         */
        public static boolean setDefaultImpl(RemoteSkinServiceBinder binder) {

            if (Proxy.sDefaultImpl == null) {
                if (binder != null) {
                    Proxy.sDefaultImpl = binder;
                    return true;
                }
                return false;
            }
            throw new IllegalStateException("setDefaultImpl() called twice");

        }

        public static RemoteSkinServiceBinder getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch (code) {
                case TRANSACTION_getSkinPackagePath: {
                    // Rejects data whose interface token differs from DESCRIPTOR; the fields are
                    // then read in the order Proxy wrote them, string first, then the binder.
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    SkinPathLoadListenerBinder binder = SkinPathLoadListenerBinder.Stub.asInterface(
                            data.readStrongBinder());
                    // The listener is null if the caller sent a null binder, so implementations
                    // must allow for that.
                    getSkinPackagePath(pkgName, binder);
                    reply.writeNoException();
                    return true;
                }
                // Answers the framework's descriptor query for this binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements RemoteSkinServiceBinder {

            public static RemoteSkinServiceBinder sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void getSkinPackagePath(String pkgName,
                    SkinPathLoadListenerBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean status = true;
                try {

                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    data.writeStrongBinder(binder != null ? binder.asBinder() : null);
                    // Flags 0 make this a blocking two-way call; false means the other side did
                    // not handle the code, and a default implementation, if one is set, handles
                    // the call instead.
                    status = remote.transact(TRANSACTION_getSkinPackagePath, data, reply, 0);

                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getSkinPackagePath(pkgName, binder);
                        return;
                    }

                    // Rethrows any exception the receiving side wrote into the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    // Parcels come from a pool, so both are returned here even when transact
                    // throws or the fallback path returns early.
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

    }

    class Default implements RemoteSkinServiceBinder {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void getSkinPackagePath(String pkgName, SkinPathLoadListenerBinder binder) {

        }
    }

}
