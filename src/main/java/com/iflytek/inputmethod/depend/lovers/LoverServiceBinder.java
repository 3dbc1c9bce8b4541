/*
 * Defines a cross-process interface to a lover service along with both Binder ends for it. A
 * client turns the service's IBinder into this interface with Stub.asInterface. Each Proxy call
 * writes the interface token and its arguments into a Parcel, runs a blocking transact with a
 * fixed code, then reads back an exception header and a result. In the service's process,
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the subclass's
 * implementation and writes the reply. Listener arguments travel as binders, so the service can
 * call back into the client's process.
 */
package com.iflytek.inputmethod.depend.lovers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import com.iflytek.inputmethod.depend.lovers.listener.IConnectStateListener;
import com.iflytek.inputmethod.depend.lovers.listener.ILoverStateListener;
import com.iflytek.inputmethod.depend.lovers.listener.IMessageListener;
import com.iflytek.inputmethod.depend.lovers.listener.IOptLoverListener;
import com.iflytek.inputmethod.depend.lovers.listener.IUnReadMessageListener;
import java.util.List;

/**
 * Binder interface of the lover service; methods and transaction codes follow ILoverService.
 * Both processes must use the same DESCRIPTOR and order.
 */
public interface LoverServiceBinder extends IInterface {

    /**
     * On the wire this is three strings (loverId, loverName, loverIcon), then createTemp as a
     * long, then the listener's binder; Proxy writes and Stub reads in exactly this order.
     */
    boolean bindLover(String loverId, String loverName, String loverIcon, long createTemp, IOptLoverListener listener) throws RemoteException;

    boolean upDateLover(String loverId, long createTemp, IOptLoverListener listener) throws RemoteException;

    boolean unBindLover(String loverId, IOptLoverListener listener) throws RemoteException;

    /**
     * A null result is legal: it crosses the wire as a single 0 flag and the client gets null
     * back.
     */
    LoverInfo getLoverInfo(boolean isDelay) throws RemoteException;

    boolean connect() throws RemoteException;

    boolean disConnect() throws RemoteException;

    boolean isConnect() throws RemoteException;

    boolean addConnectListener(IConnectStateListener listener) throws RemoteException;

    boolean removeConnectListener(IConnectStateListener listener) throws RemoteException;

    boolean addLoverStateListener(ILoverStateListener listener) throws RemoteException;

    boolean removeLoverStateListener(ILoverStateListener listener) throws RemoteException;

    boolean addMessageListener(IMessageListener listener) throws RemoteException;

    boolean removeMessageListener(IMessageListener listener) throws RemoteException;

    /**
     * A null list survives the trip as null and an empty list arrives as an empty list, so
     * implementations must accept both.
     */
    boolean setMessageRead(List<MessageInfo> list) throws RemoteException;

    boolean setSingleMessageRead(MessageInfo messageInfo) throws RemoteException;

    /**
     * The listener is sent as a binder, so the service holds a Proxy through which it can call
     * IUnReadMessageListener in the client's process; the boolean here is only the service's
     * direct reply.
     */
    boolean getUnReadMessage(int msgType, IUnReadMessageListener listener) throws RemoteException;

    boolean getUnReadMessageCount(int msgType, IUnReadMessageListener listener) throws RemoteException;

    /**
     * The returned string may be null; writeString and readString carry null through unchanged.
     */
    String sendMsg(MessageInfo msgInfo) throws RemoteException;

    abstract class Stub extends Binder implements LoverServiceBinder {

        /**
         * Serves four purposes: every Proxy call writes it as the interface token,
         * enforceInterface checks it in onTransact, attachInterface registers it for
         * queryLocalInterface, and INTERFACE_TRANSACTION returns it. If only one side changes it,
         * enforceInterface rejects every call with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.lovers.LoverServiceBinder";

        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, which is 1, so bindLover is 1
         * and sendMsg is 18. Peers match calls only by this number. Inserting or reordering a
         * method shifts the later codes, and a peer built from the old order would then run a
         * different method and misread its arguments.
         */
        static final int TRANSACTION_bindLover = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_upDateLover = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_unBindLover = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getLoverInfo = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_disConnect = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_isConnect = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_addConnectListener = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_removeConnectListener = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_addLoverStateListener = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_removeLoverStateListener = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_addMessageListener = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_removeMessageListener = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_setMessageRead = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_setSingleMessageRead = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getUnReadMessage = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getUnReadMessageCount = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_sendMsg = (IBinder.FIRST_CALL_TRANSACTION + 17);

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface find it
         * in the same process. Without this, even local callers would be wrapped in a Proxy and
         * parcel every call.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * For null input it returns null. For a binder living in this process it returns the Stub
         * itself, so calls become plain Java calls with no parceling. Otherwise it wraps the
         * binder in a new Proxy on every call.
         */
        public static LoverServiceBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof LoverServiceBinder) {
                return (LoverServiceBinder) iin;
            }
            return new Proxy(obj);
        }

        /**
         * The stub object is itself the binder that is handed to other processes.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries without an enforceInterface check, because such a
                // query carries no interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_bindLover: {
                    // The token sits at the front of the request, so it has to be read and checked
                    // before any argument. A mismatch throws before the implementation is reached.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    long _arg3 = data.readLong();
                    // If the client passed a null listener, readStrongBinder yields null and
                    // asInterface turns that into a null listener. Otherwise the result is a Proxy
                    // to the client's binder, or the client's own stub when both sides share a
                    // process.
                    IOptLoverListener _arg4 = IOptLoverListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.bindLover(_arg0, _arg1, _arg2, _arg3, _arg4);
                    // The exception header must come before the result, because the Proxy's
                    // readException consumes it first and only then reads the int.
                    reply.writeNoException();
                    // Booleans cross as ints; the Proxy treats any nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_upDateLover: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long _arg1 = data.readLong();
                    IOptLoverListener _arg2 = IOptLoverListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.upDateLover(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unBindLover: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    IOptLoverListener _arg1 = IOptLoverListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.unBindLover(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLoverInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // isDelay arrives as an int, and any nonzero value means true.
                    boolean _arg0 = (data.readInt() != 0);
                    LoverInfo _result = this.getLoverInfo(_arg0);
                    reply.writeNoException();
                    // A nullable parcelable is sent as a presence flag followed by its body. For
                    // example, null is written as a lone 0, and the Proxy then returns null
                    // without calling LoverInfo.CREATOR.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.connect();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.disConnect();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isConnect();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addConnectListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IConnectStateListener _arg0 = IConnectStateListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.addConnectListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeConnectListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IConnectStateListener _arg0 = IConnectStateListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.removeConnectListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addLoverStateListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ILoverStateListener _arg0 = ILoverStateListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.addLoverStateListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeLoverStateListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ILoverStateListener _arg0 = ILoverStateListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.removeLoverStateListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addMessageListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IMessageListener _arg0 = IMessageListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.addMessageListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeMessageListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IMessageListener _arg0 = IMessageListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.removeMessageListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMessageRead: {
                    data.enforceInterface(DESCRIPTOR);
                    // writeTypedList encodes a null list with length -1, which
                    // createTypedArrayList turns back into null. A length of 0 gives an empty
                    // ArrayList, and every element is rebuilt through MessageInfo.CREATOR.
                    List<MessageInfo> _arg0 = data.createTypedArrayList(MessageInfo.CREATOR);
                    boolean _result = this.setMessageRead(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setSingleMessageRead: {
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same presence-flag scheme as getLoverInfo, but in the request
                    // direction. The Proxy's setSingleMessageRead writes a 0 for null, so _arg0
                    // may be null.
                    MessageInfo _arg0 = (data.readInt() != 0 ? MessageInfo.CREATOR.createFromParcel(data) : null);
                    boolean _result = this.setSingleMessageRead(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getUnReadMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // msgType is passed through as a raw int, with no range check at this layer.
                    int _arg0 = data.readInt();
                    IUnReadMessageListener _arg1 = IUnReadMessageListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.getUnReadMessage(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getUnReadMessageCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    IUnReadMessageListener _arg1 = IUnReadMessageListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.getUnReadMessageCount(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    MessageInfo _arg0 = (data.readInt() != 0 ? MessageInfo.CREATOR.createFromParcel(data) : null);
                    String _result = this.sendMsg(_arg0);
                    reply.writeNoException();
                    // writeString accepts null, so a null from sendMsg reaches the client as null.
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes not listed here go to Binder's default handling, which covers framework codes
            // such as dump requests.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that turns each method into one transaction on mRemote. Its
         * only state is the final mRemote, and every call obtains its own parcels.
         */
        private static class Proxy implements LoverServiceBinder {

            /**
             * The service's binder received from the other process. Every method sends its
             * transaction through it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the wrapped binder means that if this Proxy is passed on in another
                // call, the original remote binder is sent, not a new wrapper.
                return mRemote;
            }

            @Override
            public boolean bindLover(String loverId, String loverName, String loverIcon, long createTemp, IOptLoverListener listener) throws RemoteException {
                // Both parcels come from Parcel's pool. The finally block returns them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first, matching the enforceInterface read at the start of
                    // each Stub case.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(loverId);
                    _data.writeString(loverName);
                    _data.writeString(loverIcon);
                    _data.writeLong(createTemp);
                    // A null listener sends a null binder, which the Stub side turns back into a
                    // null listener.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 makes this a synchronous call: the calling thread blocks until the
                    // service's onTransact returns. If the service process has died, transact
                    // throws a RemoteException.
                    mRemote.transact(Stub.TRANSACTION_bindLover, _data, _reply, 0);
                    // If the service side wrote an exception into the reply, readException
                    // rethrows it here, before the result is read.
                    _reply.readException();
                    // The return value is computed before finally recycles _reply, so the read
                    // never touches a recycled parcel.
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean upDateLover(String loverId, long createTemp, IOptLoverListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(loverId);
                    _data.writeLong(createTemp);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_upDateLover, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean unBindLover(String loverId, IOptLoverListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(loverId);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unBindLover, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public LoverInfo getLoverInfo(boolean isDelay) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as 1 or 0 to match the Stub's readInt() != 0 test.
                    _data.writeInt(isDelay ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_getLoverInfo, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag yields null without parsing anything. A 1 flag means a LoverInfo
                    // body follows and is rebuilt through its CREATOR.
                    return (_reply.readInt() != 0 ? LoverInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean connect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Calls with no arguments send only the interface token, and the reply holds
                    // just the exception header and a boolean int.
                    mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean disConnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disConnect, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnect() throws RemoteException {
                // isConnect goes through the same blocking round trip as connect, so even this
                // query can block the calling thread for as long as the service takes to answer.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isConnect, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addConnectListener(IConnectStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener's binder is sent, not the object. The service then calls
                    // back through that binder into this process.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_addConnectListener, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean removeConnectListener(IConnectStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_removeConnectListener, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addLoverStateListener(ILoverStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_addLoverStateListener, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean removeLoverStateListener(ILoverStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_removeLoverStateListener, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addMessageListener(IMessageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_addMessageListener, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean removeMessageListener(IMessageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_removeMessageListener, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setMessageRead(List<MessageInfo> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null list is written as length -1 and an empty list as length 0. Otherwise
                    // each element writes itself with writeToParcel after the count.
                    _data.writeTypedList(list);
                    mRemote.transact(Stub.TRANSACTION_setMessageRead, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setSingleMessageRead(MessageInfo messageInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a presence flag before the body so that null can be sent. The Stub
                    // reads the flag before calling MessageInfo.CREATOR.
                    if (messageInfo != null) { _data.writeInt(1); messageInfo.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_setSingleMessageRead, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getUnReadMessage(int msgType, IUnReadMessageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // msgType is sent as a raw int, with no validation on the client side.
                    _data.writeInt(msgType);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getUnReadMessage, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getUnReadMessageCount(int msgType, IUnReadMessageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(msgType);
                    // The listener's binder follows msgType, the same order the Stub reads them
                    // in.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getUnReadMessageCount, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String sendMsg(MessageInfo msgInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same null-flag scheme as setSingleMessageRead. A null msgInfo
                    // reaches the service as null.
                    if (msgInfo != null) { _data.writeInt(1); msgInfo.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_sendMsg, _data, _reply, 0);
                    _reply.readException();
                    // Reads the service's string reply, which may be null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
