/*
 * Binder interface with one callback, onLoverInfoChange, that carries a possibly null LoverInfo
 * and an int type across processes, in the same Stub and Proxy layout as the other listeners here.
 * asInterface returns the local Stub inside its own process and a LoverStateProxy otherwise. The
 * proxy writes the arguments into a Parcel, and the Stub's onTransact reads them back in the same
 * order before calling the subclass. A default implementation, settable once, serves proxies whose
 * remote side does not handle the code.
 */
package com.iflytek.inputmethod.depend.lovers.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo;

public interface ILoverStateListener extends IInterface {

    void onLoverInfoChange(LoverInfo info, int type);

    public static abstract class Stub extends Binder implements ILoverStateListener{

        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.lovers.listener.ILoverStateListener";

        static final int TRANSACTION_onLoverInfoChange = (IBinder.FIRST_CALL_TRANSACTION + 0);



        /**
         * Registering under DESCRIPTOR lets asInterface return this object directly to callers in
         * the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an
         * com.iflytek.inputmethod.depend.lovers.listener.ILoverStateListener interface,
         * generating a proxy if needed.
         */
        public static ILoverStateListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ILoverStateListener))) {
                return ((ILoverStateListener) iin);
            }
            return new LoverStateProxy(obj);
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
                case TRANSACTION_onLoverInfoChange:
                    data.enforceInterface(DESCRIPTOR);
                    LoverInfo _arg0;
                    // A leading int flags the LoverInfo: 0 means null, and any other value means a
                    // LoverInfo parcel follows, read with its CREATOR.
                    if ((0 != data.readInt())) {
                        _arg0 = LoverInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _arg1;
                    // The type is read after the LoverInfo, matching the proxy's write order of
                    // flag, LoverInfo, then type. Reading in another order would misread both
                    // values.
                    _arg1 = data.readInt();
                    this.onLoverInfoChange(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class LoverStateProxy implements ILoverStateListener {
            private IBinder mRemote;

            LoverStateProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onLoverInfoChange(LoverInfo info, int type) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Null is sent as a single 0, so a call with info null and type 2 writes the
                    // token, then 0, then 2.
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(type);
                    boolean _status = mRemote.transact(TRANSACTION_onLoverInfoChange, _data, _reply, 0);
                    // When the remote does not handle the code, the default implementation, if
                    // any, gets the same arguments in this process.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onLoverInfoChange(info, type);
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

            /**
             * One static field is shared by all LoverStateProxy instances and written only through
             * setDefaultImpl.
             */
            public static ILoverStateListener sDefaultImpl;
        }

        /**
         * Throws if a default is already set, even for null. Otherwise it stores a non-null impl
         * and returns true, or returns false for null.
         */
        public static boolean setDefaultImpl(ILoverStateListener impl) {
            // Only one user of this interface can set the default
            // implementation.
            if ((LoverStateProxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null)) {
                LoverStateProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ILoverStateListener getDefaultImpl() {
            return LoverStateProxy.sDefaultImpl;
        }
    }


    /**
     * A no-op listener whose asBinder is null, so it cannot itself be passed through Binder.
     */
    class Default implements ILoverStateListener {


        @Override
        public void onLoverInfoChange(LoverInfo info, int type) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }


    }
}
