/*
 * Binder interface for four message callbacks: a received message, a send result with an int code
 * and its message, a read message, and a list of read messages. Each crosses processes in the Stub
 * and Proxy layout used by the other listeners. asInterface returns the local Stub inside its
 * process and a MessageListenerProxy otherwise. Each proxy method writes the interface token and
 * its arguments into a Parcel in a fixed order, and onTransact reads them back in that order
 * before calling the subclass. A single MessageInfo travels behind an int null flag, while the
 * list uses Parcel's typed-list format. A default implementation, settable once, serves proxies
 * whose remote side does not handle a code.
 */
package com.iflytek.inputmethod.depend.lovers.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;

import java.util.List;

public interface IMessageListener extends IInterface {

    /**
     * 收到消息时调用
     */
    void onRecMessage(MessageInfo msg);

    /**
     * 当消息发送时调用
     *
     * @param msg  错误码
     * @param info 消息
     */
    void onSendMessage(int msg, MessageInfo info);

    void onReadMessage(MessageInfo msg);

    void onReadMessageList(List<MessageInfo> list);


    public static abstract class Stub extends Binder implements IMessageListener {


        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.lovers.listener.IMessageListener";

        /**
         * Codes follow callback order from FIRST_CALL_TRANSACTION, so onRecMessage is the first
         * and onReadMessageList the fourth. Both ends must keep the same numbering.
         */
        static final int TRANSACTION_onRecMessage = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onSendMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onReadMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onReadMessageList = IBinder.FIRST_CALL_TRANSACTION + 3;


        /**
         * Registering under DESCRIPTOR lets asInterface hand this object straight to callers in
         * the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an
         * com.iflytek.inputmethod.depend.lovers.listener.IMessageListener interface,
         * generating a proxy if needed.
         */
        public static IMessageListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMessageListener))) {
                return ((IMessageListener) iin);
            }
            return new MessageListenerProxy(obj);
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
                case TRANSACTION_onRecMessage: {
                    // Each case checks the interface token first, and a mismatch throws
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    MessageInfo _arg0;
                    // 0 means a null message; any other value means a MessageInfo parcel follows
                    // and is built with its CREATOR.
                    if ((0 != data.readInt())) {
                        _arg0 = MessageInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onRecMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // For onSendMessage the int code comes first and the flagged MessageInfo
                    // second, the same order the proxy writes them.
                    _arg0 = data.readInt();
                    MessageInfo _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = MessageInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onSendMessage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReadMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    MessageInfo _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = MessageInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onReadMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReadMessageList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<MessageInfo> _arg0;
                    // createTypedArrayList reads the count written by writeTypedList and builds
                    // each element with CREATOR. A list sent as null arrives as null, and an empty
                    // list arrives empty.
                    _arg0 = data.createTypedArrayList(MessageInfo.CREATOR);
                    this.onReadMessageList(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside the four callbacks fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class MessageListenerProxy implements IMessageListener {
            private IBinder mRemote;

            MessageListenerProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRecMessage(MessageInfo msg) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((msg != null)) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking two-way call that returns after the remote
                    // onRecMessage finishes.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onRecMessage, _data, _reply, 0);
                    // A false status means the remote did not handle the code. The default
                    // implementation, if set, then receives the same message locally and the reply
                    // is skipped.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onRecMessage(msg);
                        return;
                    }
                    // readException rethrows in this process any exception the remote side wrote
                    // into the reply.
                    _reply.readException();
                } catch (RemoteException e) {
                    // A RemoteException leaves as an unchecked throw because the callbacks declare
                    // none.
                    throw rethrow(e);
                } finally {
                    // Both parcels go back to the pool on every path, including the early return.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSendMessage(int msg, MessageInfo info) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The code is written before the null flag so the Stub can read it first. With
                    // info null, the payload is the token, the code, then 0.
                    _data.writeInt(msg);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onSendMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSendMessage(msg, info);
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
            public void onReadMessage(MessageInfo msg) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((msg != null)) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onReadMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onReadMessage(msg);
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
            public void onReadMessageList(List<MessageInfo> list) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the element count, or -1 for a null list, then each
                    // element behind its own null flag. For two messages that is 2, then 1 and the
                    // first message, then 1 and the second.
                    _data.writeTypedList(list);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onReadMessageList, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onReadMessageList(list);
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
                // The cast to the type parameter T is erased at run time, so the checked exception
                // is thrown without being declared or wrapped.
                throw (T) thrown;
            }

            /**
             * Shared by every MessageListenerProxy and written only through setDefaultImpl.
             */
            public static IMessageListener sDefaultImpl;
        }

        /**
         * A second call throws IllegalStateException even with null. Before that, null returns
         * false and leaves no default set.
         */
        public static boolean setDefaultImpl(IMessageListener impl) {
            // Only one user of this interface can set the default
            // implementation.
            if ((MessageListenerProxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null)) {
                MessageListenerProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMessageListener getDefaultImpl() {
            return MessageListenerProxy.sDefaultImpl;
        }
    }


    /**
     * The callbacks are empty and asBinder returns null, so this object is for local use and
     * cannot be sent through Binder.
     */
    class Default implements IMessageListener {

        @Override
        public void onRecMessage(MessageInfo msg) {

        }

        @Override
        public void onSendMessage(int msg, MessageInfo info) {

        }

        @Override
        public void onReadMessage(MessageInfo msg) {

        }

        @Override
        public void onReadMessageList(List<MessageInfo> list) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
