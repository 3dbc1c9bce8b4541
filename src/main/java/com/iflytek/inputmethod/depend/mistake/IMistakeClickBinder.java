/*
 * Defines a Binder interface for recording show, click, action and dismiss events across
 * processes, built by hand in the usual AIDL shape. Callers get an instance from Stub.asInterface:
 * a binder in the same process gives back the Stub itself, and any other binder is wrapped in a
 * Proxy2 that writes each call into a Parcel. The serving side extends Stub, whose onTransact
 * reads the Parcel back and calls the matching method. The write order in Proxy2 and the read
 * order in onTransact must match field for field, and both sides use the same transaction codes. A
 * default implementation, set once per process, takes over a call when the remote side does not
 * handle it.
 */
package com.iflytek.inputmethod.depend.mistake;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 提供跨进程的误点击记录服务
 */

public interface IMistakeClickBinder extends IInterface {

    /**
     * 记录展示事件
     */
    void recordShow(String bundleName, Bundle data) throws RemoteException;

    /**
     * 记录点击事件
     */
    void recordClick(String bundleName, String type, Bundle data) throws RemoteException;

    /**
     * 记录行为日志
     */
    void recordAction(String logType, Bundle data) throws RemoteException;

    /**
     * 记录弹窗关闭
     */
    void recordDismiss(String bundleName, Bundle data) throws RemoteException;

    /**
     * Serving-side base class: a subclass implements the four record methods and is passed out as
     * an IBinder. Attaching the descriptor in the constructor lets queryLocalInterface find this
     * object when the caller is in the same process.
     */
    public static abstract class Stub extends Binder implements IMistakeClickBinder {
        /**
         * Interface token that every proxy call writes first and every handler checks with
         * enforceInterface. A mismatch makes enforceInterface throw, so both ends must use this
         * exact string.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.mistake.IMistakeClickBinder";
        /**
         * Codes 1 to 4 identify the methods on the wire. Proxy2 and onTransact both use these
         * constants, and any other code falls through to Binder.onTransact.
         */
        static final int TRANSACTION_recordShow = 1;
        static final int TRANSACTION_recordClick = 2;
        static final int TRANSACTION_recordAction = 3;
        static final int TRANSACTION_recordDismiss = 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is an IMistakeClickBinder is
         * returned as is, so its calls run directly without a Parcel. Any other binder gets a new
         * Proxy2 on each call.
         */
        public static IMistakeClickBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return ((iin != null) && (iin instanceof IMistakeClickBinder)) ?
                        (IMistakeClickBinder) iin : new Proxy2(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_recordShow: {
                    // Reads in the order Proxy2.recordShow wrote: token, bundle name, a presence
                    // flag, then the Bundle only if the flag is non-zero. For example, a null msg
                    // is sent as flag 0 and arrives here as null.
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    Bundle arg = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
                    this.recordShow(key, arg);
                    // Writes the success marker that the proxy's readException expects to find.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_recordClick: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    // The type string comes second, after the bundle name and before the flag,
                    // matching Proxy2.recordClick.
                    String type = data.readString();
                    Bundle arg = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
                    this.recordClick(key, type, arg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_recordAction: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    Bundle arg = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
                    this.recordAction(key, arg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_recordDismiss:{
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    Bundle arg = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
                    this.recordDismiss(key, arg);
                    reply.writeNoException();
                    return true;
                }
            }
            // Binder's own handling covers framework codes and returns false for unknown ones. A
            // false result is what makes a proxy fall back to the default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Stores impl in Proxy2's static field, where every proxy in the process reads it. Once a
         * value is stored, another call throws IllegalStateException. A null impl is refused with
         * false and leaves the field empty, so a later call can still set it.
         */
        public static boolean setDefaultImpl(IMistakeClickBinder impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy2.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy2.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMistakeClickBinder getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side side of the interface, holding the remote IBinder. Each method gets two
         * Parcels and recycles both in finally, which covers exceptions and the early return to
         * the default implementation.
         */
        static class Proxy2 implements IMistakeClickBinder {

            /**
             * Static, so one fallback is shared by every Proxy2 in the process. It is set only
             * through Stub.setDefaultImpl.
             */
            public static IMistakeClickBinder defaultImpl;
            private IBinder binder;

            Proxy2(IBinder remote) {
                binder = remote;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void recordShow(String bundleName, Bundle msg) throws RemoteException {
                // Token, name, then flag 1 followed by the Bundle, or flag 0 alone. This order
                // must match the TRANSACTION_recordShow case.
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeString(bundleName);

                    if (msg != null) {
                        mData.writeInt(1);
                        msg.writeToParcel(mData, 0);
                    } else {
                        mData.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that waits for the reply. A false result
                    // means the remote did not handle the code. In that case a set default
                    // implementation gets the same arguments, and the reply is never read.
                    boolean _status = binder.transact(TRANSACTION_recordShow, mData, mReply, 0);
                    if (!_status && IMistakeClickBinder.Stub.getDefaultImpl() != null) {
                        IMistakeClickBinder.Stub.getDefaultImpl().recordShow(bundleName, msg);
                        return;
                    }
                    // Rethrows an exception the remote reported in the reply. After
                    // writeNoException it returns normally.
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void recordClick(String bundleName, String type, Bundle msg) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeString(bundleName);
                    // type is written after bundleName. Swapping the two would swap them on the
                    // receiving side without any error.
                    mData.writeString(type);
                    if (msg != null) {
                        mData.writeInt(1);
                        msg.writeToParcel(mData, 0);
                    } else {
                        mData.writeInt(0);
                    }
                    boolean _status = binder.transact(TRANSACTION_recordClick, mData, mReply, 0);
                    if (!_status && IMistakeClickBinder.Stub.getDefaultImpl() != null) {
                        IMistakeClickBinder.Stub.getDefaultImpl().recordClick(bundleName, type, msg);
                        return;
                    }
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void recordAction(String logType, Bundle msg) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    // The first string here is logType rather than a bundle name, but it uses the
                    // same slot and flag layout as recordShow.
                    mData.writeString(logType);
                    if (msg != null) {
                        mData.writeInt(1);
                        msg.writeToParcel(mData, 0);
                    } else {
                        mData.writeInt(0);
                    }
                    boolean _status = binder.transact(TRANSACTION_recordAction, mData, mReply, 0);
                    if (!_status && IMistakeClickBinder.Stub.getDefaultImpl() != null) {
                        IMistakeClickBinder.Stub.getDefaultImpl().recordAction(logType, msg);
                        return;
                    }
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void recordDismiss(String bundleName, Bundle msg) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    // Same layout as recordShow, sent under TRANSACTION_recordDismiss so the
                    // handler calls recordDismiss.
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeString(bundleName);
                    if (msg != null) {
                        mData.writeInt(1);
                        msg.writeToParcel(mData, 0);
                    } else {
                        mData.writeInt(0);
                    }
                    boolean _status = binder.transact(TRANSACTION_recordDismiss, mData, mReply, 0);
                    if (!_status && IMistakeClickBinder.Stub.getDefaultImpl() != null) {
                        IMistakeClickBinder.Stub.getDefaultImpl().recordDismiss(bundleName, msg);
                        return;
                    }
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }
        }
    }

    /**
     * Implementation that does nothing: each record method ignores its arguments and asBinder
     * returns null. It fits setDefaultImpl, or callers that need an instance when no service is
     * bound.
     */
    class Default implements IMistakeClickBinder {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void recordShow(String bundleName, Bundle msg) {

        }

        @Override
        public void recordClick(String bundleName, String type, Bundle msg) {

        }

        @Override
        public void recordAction(String logType, Bundle msg) {

        }

        @Override
        public void recordDismiss(String bundleName, Bundle msg) {

        }
    }

}
