/*
 * Carries the three aitalk state callbacks across a Binder. A caller in another process holds a
 * Proxy, which packs each call's arguments into a Parcel under the interface token and sends a
 * numbered transaction. In the listener's process the Stub unpacks them in onTransact and calls
 * its own implementation. Stub.asInterface chooses between the two, so a caller in the same
 * process gets the Stub itself. The Proxy writes arguments in the order the Stub reads them, and
 * the codes must match on both ends.
 */
package com.iflytek.inputmethod.depend.input.speechdecode.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback by which the main process tells another process's listener of the offline speech engine's (aitalk) state.
 */
public interface IAitalkSetListener extends IInterface {

    void onAitalkInit(int errorCode) throws RemoteException;

    void onAitalkDestroy() throws RemoteException;

    void onAitalkAddLexicon(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements IAitalkSetListener {

        /**
         * Interface token written first into every call parcel and checked by enforceInterface on
         * receipt; both ends must use the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.speechdecode.interfaces.IAitalkSetListener";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION; the Proxy sends and the Stub matches the
         * same constant per method, so renumbering one side alone would route calls to the wrong
         * method.
         */
        static final int TRANSACTION_onAitalkInit = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onAitalkDestroy = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onAitalkAddLexicon = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on its own binder
            // returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAitalkSetListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the listener's own process the binder is the Stub and is returned directly;
            // otherwise the remote binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAitalkSetListener) {
                return (IAitalkSetListener) iin;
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
                // The framework's query for the interface name, answered with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onAitalkInit: {
                    // Checks the token before reading, then reads the error code the Proxy wrote.
                    // It writes a no-exception header after the call so the caller's readException
                    // returns normally.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onAitalkInit(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAitalkDestroy: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onAitalkDestroy();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAitalkAddLexicon: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onAitalkAddLexicon(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAitalkSetListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onAitalkInit(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    // Flags 0 make this a blocking two-way call: the thread waits until the
                    // listener's method returns, and readException rethrows an exception reported
                    // by the other side.
                    mRemote.transact(TRANSACTION_onAitalkInit, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAitalkDestroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onAitalkDestroy, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAitalkAddLexicon(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    mRemote.transact(TRANSACTION_onAitalkAddLexicon, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
