/*
 * Carries the four skin and layout callbacks across processes over Binder. Stub.asInterface gives
 * the caller the listener object itself when it lives in the same process, and otherwise wraps the
 * binder in a Proxy. Each Proxy method writes the interface token and its arguments into a Parcel
 * and sends them under a fixed transaction code. On the listener's side, Stub.onTransact checks
 * the token, reads the arguments back in the same order and calls the matching method. Both ends
 * must agree on the codes and on the order of reads and writes; changing either on one side only
 * breaks the calls.
 */
package com.iflytek.inputmethod.depend.input.skin.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback by which the main process tells another process's listener of skin and layout operations.
 */
public interface ISkinOperationListener extends IInterface {

    void onSkinEnabled(String id, boolean success) throws RemoteException;

    void onSkinInstalled(String skinId, int skinType, String skinPath) throws RemoteException;

    void onSkinUnistalled(boolean success) throws RemoteException;

    void onLayoutEnabled(boolean result, int layoutId) throws RemoteException;

    abstract class Stub extends Binder implements ISkinOperationListener {

        /**
         * The Proxy writes this string as the interface token, and enforceInterface checks it on
         * the receiving side. A transaction whose token differs is rejected.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener";

        /**
         * The codes are FIRST_CALL_TRANSACTION plus 0 to 3 and form the wire contract. Renumbering
         * or reordering them on one side makes a peer run the wrong method.
         */
        static final int TRANSACTION_onSkinEnabled = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onSkinInstalled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onSkinUnistalled = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onLayoutEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under the descriptor, so that queryLocalInterface in the same
            // process returns it and asInterface can skip the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISkinOperationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // With a null binder the result is null. In the same process the Stub itself comes
            // back and calls are direct Java calls with no parceling. Otherwise a Proxy wraps the
            // remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISkinOperationListener) {
                return (ISkinOperationListener) iin;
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
                // Answers Binder's descriptor query without calling any listener method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSkinEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Booleans travel as ints: the Proxy writes true as 1 and false as 0, and any
                    // nonzero int reads back as true.
                    boolean _arg1 = data.readInt() != 0;
                    this.onSkinEnabled(_arg0, _arg1);
                    // Reached only when the method returns without throwing. It marks the reply as
                    // a success, so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSkinInstalled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads follow the Proxy's write order (id string, type int, path string).
                    // Swapping two of them would, for example, hand the path over as the id.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    this.onSkinInstalled(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSkinUnistalled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    this.onSkinUnistalled(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLayoutEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    int _arg1 = data.readInt();
                    this.onLayoutEnabled(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here fall to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISkinOperationListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this proxy on to another process hands
                // over the original binder rather than a wrapper.
                return mRemote;
            }

            @Override
            public void onSkinEnabled(String id, boolean success) throws RemoteException {
                // Each call takes two Parcels from the pool and recycles both in finally, even
                // when transact throws.
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(id);
                    data.writeInt(success ? 1 : 0);
                    // Flags 0 make this a two-way call: the thread waits until the listener's
                    // method has run in the other process. If that process has died, transact
                    // throws a RemoteException.
                    mRemote.transact(TRANSACTION_onSkinEnabled, data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSkinInstalled(String skinId, int skinType, String skinPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(skinId);
                    // The type is written between the two strings to match the order that case
                    // TRANSACTION_onSkinInstalled reads.
                    data.writeInt(skinType);
                    data.writeString(skinPath);
                    mRemote.transact(TRANSACTION_onSkinInstalled, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSkinUnistalled(boolean success) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(success ? 1 : 0);
                    mRemote.transact(TRANSACTION_onSkinUnistalled, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLayoutEnabled(boolean result, int layoutId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result ? 1 : 0);
                    // Written as result then layoutId, the order that case
                    // TRANSACTION_onLayoutEnabled reads them.
                    data.writeInt(layoutId);
                    mRemote.transact(TRANSACTION_onLayoutEnabled, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
