/*
 * Binder IPC plumbing for the single callback onLoad(path), which carries a skin path back to the
 * caller, possibly in another process. Stub receives transaction 1 and calls onLoad on its
 * subclass, and Proxy writes the path into a Parcel and transacts. asInterface returns the local
 * object for an in-process binder and a new Proxy otherwise. RemoteSkinServiceBinder.Stub uses it
 * to turn the binder it receives back into a listener.
 */
package com.iflytek.inputmethod.settingskindata.api.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SkinPathLoadListenerBinder extends IInterface {

    void onLoad(String path) throws RemoteException;

    abstract class Stub extends Binder implements SkinPathLoadListenerBinder {

        private static final String DESCRIPTOR =
                "com.iflytek.inputmethod.settingskindata.api.interfaces.SkinPathLoadListenerBinder";
        /**
         * Codes are scoped per interface, so reusing 1 here does not clash with
         * RemoteSkinServiceBinder's code.
         */
        static final int TRANSACTION_onLoad = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SkinPathLoadListenerBinder asInterface(IBinder binder) {

            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // Returns the Stub registered by its constructor directly, so an in-process onLoad is
            // a plain method call with no Parcel.
            if (iInterface != null && iInterface instanceof SkinPathLoadListenerBinder) {
                return (SkinPathLoadListenerBinder) iInterface;
            }
            // A remote binder is wrapped in a new Proxy on every call; nothing is cached.
            return new SkinPathLoadListenerBinder.Stub.Proxy(binder);
        }

        public static boolean setDefaultImpl(SkinPathLoadListenerBinder binder) {

            // Only the first non-null implementation is stored; null returns false, and a later
            // call once one is set throws.
            if (SkinPathLoadListenerBinder.Stub.Proxy.sDefaultImpl == null) {
                if (binder != null) {
                    SkinPathLoadListenerBinder.Stub.Proxy.sDefaultImpl = binder;
                    return true;
                }
                return false;
            }
            throw new IllegalStateException("setDefaultImpl() called twice");

        }

        public static SkinPathLoadListenerBinder getDefaultImpl() {
            return SkinPathLoadListenerBinder.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch (code) {
                case TRANSACTION_onLoad: {
                    // Checks the token Proxy wrote with writeInterfaceToken before reading the
                    // single string argument.
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    // A null path arrives as null, as sent by RemoteSkinService.Wrapper when no
                    // binder is held or the call fails.
                    onLoad(path);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements SkinPathLoadListenerBinder {

            public static SkinPathLoadListenerBinder sDefaultImpl;

            private IBinder remote;

            Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onLoad(String path) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean status = true;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    // Flags 0 rather than FLAG_ONEWAY, so the sender blocks until the receiving
                    // onLoad has returned.
                    status = remote.transact(TRANSACTION_onLoad, data, reply, 0);

                    // Only when the other side reports the code unhandled does the call go to the
                    // default implementation, if one is set, and then skips reading the reply.
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onLoad(path);
                        return;
                    }
                    reply.readException();
                } finally {
                    // Both pooled Parcels are released on every exit: normal return, fallback
                    // return or a thrown RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

    }

    /**
     * No-op listener whose asBinder returns null and that ignores every path.
     */
    class Default implements SkinPathLoadListenerBinder {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onLoad(String path) {

        }
    }

}
