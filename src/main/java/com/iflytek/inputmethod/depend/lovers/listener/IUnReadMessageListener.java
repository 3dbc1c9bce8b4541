/*
 * Sends unread messages of one type, or their count, to a listener in another process through two
 * Binder methods. The receiving side subclasses Stub and implements onUnReadMessage and
 * onUnReadMessageCount. The calling side obtains a Proxy through asInterface and invokes either
 * method. Each call writes the interface token and a single argument, then blocks until the
 * receiver has handled it.
 */
package com.iflytek.inputmethod.depend.lovers.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import java.util.List;

/**
 * Binder callback that delivers the unread messages of one message type, or their count.
 */
public interface IUnReadMessageListener extends IInterface {

    void onUnReadMessage(List<MessageInfo> list) throws RemoteException;

    void onUnReadMessageCount(int count) throws RemoteException;

    abstract class Stub extends Binder implements IUnReadMessageListener {

        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.lovers.listener.IUnReadMessageListener";

        /**
         * These codes are 1 and 2. Swapping the order of the two methods on one side only would
         * route a message list to the count handler and the reverse.
         */
        static final int TRANSACTION_onUnReadMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onUnReadMessageCount = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local stub when both ends share a process;
         * otherwise it returns a new Proxy.
         */
        public static IUnReadMessageListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUnReadMessageListener) {
                return (IUnReadMessageListener) iin;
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
                case TRANSACTION_onUnReadMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null list sent by the caller arrives as null, and an empty one arrives as
                    // an empty ArrayList. The implementation must handle both.
                    List<MessageInfo> _arg0 = data.createTypedArrayList(MessageInfo.CREATOR);
                    this.onUnReadMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUnReadMessageCount: {
                    data.enforceInterface(DESCRIPTOR);
                    // The count is passed through unchecked, so any int, including a negative one,
                    // reaches onUnReadMessageCount.
                    int _arg0 = data.readInt();
                    this.onUnReadMessageCount(_arg0);
                    // Both methods return nothing, so the reply carries only the exception header
                    // that the Proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUnReadMessageListener {

            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onUnReadMessage(List<MessageInfo> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The list length goes first (-1 for null), followed by each MessageInfo
                    // written through its writeToParcel.
                    _data.writeTypedList(list);
                    // Flags 0 makes the sender wait until onUnReadMessage returns in the
                    // listener's process.
                    mRemote.transact(Stub.TRANSACTION_onUnReadMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUnReadMessageCount(int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(count);
                    // This is also a blocking call, so the sender waits for onUnReadMessageCount
                    // to return before readException runs.
                    mRemote.transact(Stub.TRANSACTION_onUnReadMessageCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
