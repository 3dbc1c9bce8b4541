/*
 * Defines a Binder interface with three connection-state callbacks (success, failure, break) in
 * the usual AIDL Stub and Proxy layout. A sender turns an IBinder into a listener with
 * Stub.asInterface. Inside the same process it gets the Stub object itself; otherwise it gets a
 * ConnectStateProxy that writes the interface token and sends one transaction code per callback.
 * On the receiving side, Stub.onTransact checks the token and calls the matching method on the
 * subclass. A process-wide default implementation can be registered once, and proxies use it when
 * the remote side does not handle a code; Default is a no-op implementation.
 */
package com.iflytek.inputmethod.depend.lovers.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConnectStateListener extends IInterface {
    void connectSuccess();


    void connectFail();


    void connectBreak();

    /**
     * This is the receiving side: subclasses implement the three callbacks. The constructor
     * registers this object under DESCRIPTOR so queryLocalInterface can find it within the same
     * process.
     */
    public static abstract class Stub extends Binder implements IConnectStateListener {

        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.lovers.listener.IConnectStateListener";

        /**
         * Transaction codes count up from FIRST_CALL_TRANSACTION in callback order. Proxy and stub
         * must agree on them, so inserting or reordering a callback shifts every later code.
         */
        static final int TRANSACTION_connectSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_connectFail = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_connectBreak = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an
         * com.iflytek.inputmethod.depend.lovers.listener.IConnectStateListener interface,
         * generating a proxy if needed.
         */
        public static IConnectStateListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls go straight to
            // the object with no parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IConnectStateListener))) {
                return ((IConnectStateListener) iin);
            }
            return new ConnectStateProxy(obj);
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
                case TRANSACTION_connectSuccess: {
                    // enforceInterface throws SecurityException if the caller's token is not
                    // DESCRIPTOR, before any callback runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.connectSuccess();
                    // The proxy's readException expects this empty exception header in the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectFail: {
                    data.enforceInterface(DESCRIPTOR);
                    this.connectFail();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectBreak: {
                    data.enforceInterface(DESCRIPTOR);
                    this.connectBreak();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling, which returns false for them.
            return super.onTransact(code, data, reply, flags);
        }

        static class ConnectStateProxy implements IConnectStateListener {

            private IBinder mRemote;

            ConnectStateProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void connectSuccess() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a blocking two-way call that returns only after the remote
                    // callback has run.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_connectSuccess, _data, _reply, 0);
                    // A false status means the remote binder did not handle the code. If a default
                    // implementation is set, the callback runs on it locally instead and the reply
                    // is not read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().connectSuccess();
                        return;
                    }
                    _reply.readException();
                } catch (RemoteException e) {
                    // Any RemoteException, such as one from a dead remote process, leaves as an
                    // unchecked throw, because the callbacks declare no exceptions.
                    throw rethrow(e);
                } finally {
                    // Recycling in finally returns both parcels to the pool on every path,
                    // including the early return after the default call.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectFail() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_connectFail, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().connectFail();
                        return;
                    }
                    _reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectBreak() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_connectBreak, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().connectBreak();
                        return;
                    }
                    _reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

            public static IConnectStateListener sDefaultImpl;
        }

        /**
         * Once a default is set, any later call throws IllegalStateException, even with null. A
         * null argument while none is set returns false and changes nothing.
         */
        public static boolean setDefaultImpl(IConnectStateListener impl) {
            // Only one user of this interface can set the default
            // implementation.
            if ((ConnectStateProxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null)) {
                ConnectStateProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IConnectStateListener getDefaultImpl() {
            return ConnectStateProxy.sDefaultImpl;
        }
    }

    /**
     * The callbacks do nothing, and asBinder returns null, so this object cannot itself be sent
     * through Binder.
     */
    class Default implements IConnectStateListener {

        @Override
        public void connectSuccess() {
        }

        @Override
        public void connectFail() {
        }

        @Override
        public void connectBreak() {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }


    }
}
