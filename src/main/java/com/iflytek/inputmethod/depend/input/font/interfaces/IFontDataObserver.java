/*
 * Carries font change events across processes. Stub is the receiving side, living in the
 * observer's process, and Proxy is the sending side, writing each call into a Parcel. asInterface
 * picks between them: the local object when the binder lives in this process, a Proxy otherwise.
 * Each Proxy method and its onTransact case must write and read the same values, in the same
 * order, under the same transaction code, or the receiver misreads the call. Every Proxy call
 * waits for the reply, and an exception raised remotely comes back through readException.
 */
package com.iflytek.inputmethod.depend.input.font.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import java.util.List;

/**
 * Binder callback by which the main process tells another process's font observer of font changes.
 */
public interface IFontDataObserver extends IInterface {

    void onFontInstalled(LocalFontItem item) throws RemoteException;

    void onFontUninstalled(List<LocalFontItem> items) throws RemoteException;

    void onFontEnabled(LocalFontItem item, boolean enabled) throws RemoteException;

    void onFontDisabled(LocalFontItem oldItem) throws RemoteException;

    void onFontEnableFailed(String path) throws RemoteException;

    void onSystemFontEnabled() throws RemoteException;

    abstract class Stub extends Binder implements IFontDataObserver {

        /**
         * Interface token written at the head of each call and checked by enforceInterface; both
         * sides must use this exact string. INTERFACE_TRANSACTION replies with it.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver";

        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION and form the wire contract.
         * Renumbering one side alone sends calls to the wrong method.
         */
        static final int TRANSACTION_onFontInstalled = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onFontUninstalled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFontEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onFontDisabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onFontEnableFailed = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onSystemFontEnabled = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it when the
            // binder is used in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IFontDataObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process yields the Stub itself, so calls become direct Java calls
            // with no parceling. A remote binder gets a new Proxy on each call to asInterface.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IFontDataObserver) {
                return (IFontDataObserver) iin;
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
                case TRANSACTION_onFontInstalled: {
                    data.enforceInterface(DESCRIPTOR);
                    // A nullable parcelable: a leading int of 0 means null, and any other value is
                    // followed by the item's own fields. This matches the 1/0 flag that the Proxy
                    // writes.
                    LocalFontItem _arg0 = data.readInt() != 0 ? LocalFontItem.CREATOR.createFromParcel(data) : null;
                    this.onFontInstalled(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFontUninstalled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads a typed list with the item creator; a null list written by the Proxy
                    // reads back as null.
                    List<LocalFontItem> _arg0 = data.createTypedArrayList(LocalFontItem.CREATOR);
                    this.onFontUninstalled(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFontEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    LocalFontItem _arg0 = data.readInt() != 0 ? LocalFontItem.CREATOR.createFromParcel(data) : null;
                    // The boolean travels as an int: 1 for true, 0 for false.
                    boolean _arg1 = data.readInt() != 0;
                    this.onFontEnabled(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFontDisabled: {
                    data.enforceInterface(DESCRIPTOR);
                    LocalFontItem _arg0 = data.readInt() != 0 ? LocalFontItem.CREATOR.createFromParcel(data) : null;
                    this.onFontDisabled(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFontEnableFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onFontEnableFailed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSystemFontEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onSystemFontEnabled();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFontDataObserver {
            /**
             * The remote binder. asBinder returns it, so callers compare or watch the real remote
             * object rather than this wrapper.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onFontInstalled(LocalFontItem item) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a 1 flag followed by the item, or a lone 0 for null, in the form the
                    // onFontInstalled case reads.
                    if (item != null) { data.writeInt(1); item.writeToParcel(data, 0); } else { data.writeInt(0); }
                    // Flags 0 make this a two-way call, so the calling thread blocks until the
                    // remote method returns.
                    mRemote.transact(TRANSACTION_onFontInstalled, data, _reply, 0);
                    // Rethrows here any exception that the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFontUninstalled(List<LocalFontItem> items) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the size and then each item; a null list is written as
                    // a size of -1.
                    data.writeTypedList(items);
                    mRemote.transact(TRANSACTION_onFontUninstalled, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFontEnabled(LocalFontItem item, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (item != null) { data.writeInt(1); item.writeToParcel(data, 0); } else { data.writeInt(0); }
                    // Written after the item, because onTransact reads the item first and the
                    // boolean second.
                    data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(TRANSACTION_onFontEnabled, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFontDisabled(LocalFontItem oldItem) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The same 1/0 null flag as onFontInstalled, so a null old item arrives as
                    // null.
                    if (oldItem != null) { data.writeInt(1); oldItem.writeToParcel(data, 0); } else { data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onFontDisabled, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFontEnableFailed(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null path is carried as null and read back by readString.
                    data.writeString(path);
                    mRemote.transact(TRANSACTION_onFontEnableFailed, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSystemFontEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token; the receiving case only checks the token and
                    // makes the call.
                    mRemote.transact(TRANSACTION_onSystemFontEnabled, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
