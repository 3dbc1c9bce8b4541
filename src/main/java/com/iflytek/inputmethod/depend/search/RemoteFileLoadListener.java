/*
 * Binder interface through which one side reports the result of loading a URL to another, possibly
 * in another process. Stub is the receiving side: it unpacks incoming transactions and calls the
 * implementer's methods. Proxy packs the same arguments into a Parcel and sends them over an
 * IBinder. Both sides must agree on DESCRIPTOR, the transaction codes and the order of arguments.
 * setDefaultImpl installs a process-wide fallback that Proxy uses when transact returns false.
 */
package com.iflytek.inputmethod.depend.search;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteFileLoadListener extends IInterface {
    void onLoadFailure(String url, int error, String msg) throws RemoteException;

    void onLoadSuccess(String url, String filePath, String extraInfo) throws RemoteException;

    abstract class Stub extends Binder implements RemoteFileLoadListener {
        /**
         * Proxy writes this as the interface token and Stub checks it with enforceInterface. A
         * peer built with a different value fails that check on every call.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.search.RemoteFileLoadListener";
        /**
         * Proxy sends these codes and onTransact dispatches on them. Renumbering breaks calls
         * between builds that disagree on the numbers.
         */
        static final int TRANSACTION_onLoadSuccess = 1;
        static final int TRANSACTION_onLoadFailure = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface returns it directly
            // to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.iflytek.inputmethod.depend.search.RemoteFileLoadListener interface,
         * generating a proxy if needed.
         */
        public static RemoteFileLoadListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder is the Stub itself, so the caller gets that object
            // and calls it with no Parcel involved. Otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof RemoteFileLoadListener))) {
                return ((RemoteFileLoadListener) iin);
            }
            return new RemoteFileLoadListener.Stub.Proxy(obj);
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
                    // Arguments are read in the order Proxy wrote them: url, filePath, extraInfo
                    // for success. For failure it is url, then the int error, then msg.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.onLoadSuccess(_arg0, _arg1, _arg2);
                    // Writes the marker that Proxy's readException reads, telling the caller the
                    // call finished without an exception.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLoadFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    String _arg2;
                    _arg2 = data.readString();
                    this.onLoadFailure(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code goes to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements RemoteFileLoadListener {
            public static RemoteFileLoadListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onLoadSuccess(String url, String filePath, String extraInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeString(filePath);
                    _data.writeString(extraInfo);
                    // Flags 0 makes the call synchronous, so it blocks until the other side's
                    // onTransact returns. If transact returns false and a default implementation
                    // is set, that local object gets the call instead and no reply is read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onLoadSuccess, _data, _reply, 0);
                    if (!_status) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onLoadSuccess(url, filePath, extraInfo);
                            return;
                        }
                    }
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both Parcels are recycled in finally, including on the early return and on
                    // exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLoadFailure(String url, int error, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeInt(error);
                    _data.writeString(msg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onLoadFailure, _data, _reply, 0);
                    if (!_status) {
                        if (Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().onLoadFailure(url, error, msg);
                            return;
                        }
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static boolean setDefaultImpl(RemoteFileLoadListener impl) {
            if (Proxy.sDefaultImpl != null) {
                // At most one non-null default can ever be set. A call after a successful one
                // throws. A null argument sets nothing and returns false, so a later call can
                // still succeed.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static RemoteFileLoadListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements RemoteFileLoadListener {
        @Override
        public IBinder asBinder() {
            // No binder backs this object, so this returns null, and its callbacks do nothing.
            return null;
        }

        @Override
        public void onLoadFailure(String url, int error, String msg) {
        }

        @Override
        public void onLoadSuccess(String url, String filePath, String extraInfo) {
        }
    }
}
