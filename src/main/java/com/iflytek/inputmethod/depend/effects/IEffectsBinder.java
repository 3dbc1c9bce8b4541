/*
 * Carries the single isReady call across processes through a Binder. The service side extends Stub
 * and implements isReady; onTransact unpacks each incoming call and runs it. A client passes the
 * IBinder it received to asInterface. That gives the local object itself when it is in the same
 * process, and otherwise a Proxy that packs the call into a Parcel and sends it.
 */
package com.iflytek.inputmethod.depend.effects;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the effects bundle's service: whether its effects are ready to play.
 */
public interface IEffectsBinder extends IInterface {

    boolean isReady() throws RemoteException;

    abstract class Stub extends Binder implements IEffectsBinder {

        /**
         * Both sides must use this same token: the proxy writes it into each call and onTransact
         * checks it.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.effects.IEffectsBinder";

        static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEffectsBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls skip
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IEffectsBinder) {
                return (IEffectsBinder) iin;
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
                // Answers the framework's request for the interface name with the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isReady();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; the proxy reads
                    // any non-zero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes this class does not know go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEffectsBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isReady, data, _reply, 0);
                    // Throws here any exception the remote side wrote in place of a result.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

        }
    }
}
