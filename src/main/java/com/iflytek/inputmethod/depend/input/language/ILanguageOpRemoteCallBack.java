/*
 * Carries the outcome of a language operation from the process that ran it back to the process
 * that asked, over a binder. A Stub subclass in the receiving process implements the four
 * callbacks, and its onTransact unpacks each parcel and calls them. Proxy, which asInterface
 * returns for a binder of another process, packs each call into a parcel under a transaction code
 * and sends it. onAddCallBack and onRemoveCallBack share one parcel layout, written by sendInfo
 * and read by one shared case, so only the code tells them apart. The sender waits on each call
 * until the receiver's method has returned.
 */
package com.iflytek.inputmethod.depend.input.language;

/**
 * Cross-process callback of the language operations of LanguageOpBinder: how an add, a removal
 * (one or a batch) and a switch ended. Both processes must share the transaction codes, the
 * descriptor and the order of the fields in every parcel.
 */
public interface ILanguageOpRemoteCallBack extends android.os.IInterface
{
    public abstract static class Stub extends android.os.Binder implements com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack
    {
        /**
         * Written at the head of every parcel and checked by enforceInterface on arrival; if one
         * side changes it alone, the receiver rejects every call with a SecurityException.
         */
        private static final java.lang.String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack";

        public Stub()
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on its own binder
            // returns it, which lets asInterface hand back the object itself inside one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The registered object in this process, or a proxy that parcels each call for a binder of
         * another process; null for a null binder.
         */
        public static com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack asInterface(android.os.IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            // A binder of this process answers with the object attached in the Stub constructor; a
            // binder of another process answers null.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack)))
            {
                return ((com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack) iin);
            }
            // Each call builds a new Proxy around the binder; proxies are not cached or shared.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            // The stub's own class loader is used to rebuild the values inside each map, so their
            // classes must be loadable by it.
            java.lang.ClassLoader cl = this.getClass().getClassLoader();
            switch (code)
            {
                // The descriptor query is answered without an interface token, before any check.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Both codes carry the same fields, so one reader serves them and the code picks
                // the method at the end: FIRST_CALL_TRANSACTION + 1, that is 2, reaches
                // onRemoveCallBack.
                case TRANSACTION_onAddCallBack:
                case TRANSACTION_onRemoveCallBack:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo _arg0;
                    // A presence int comes first: 0 means a null LanguageInfo.
                    if ((0 != data.readInt()))
                    {
                        _arg0 = com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo.CREATOR.createFromParcel(data);
                    } else
                    {
                        _arg0 = null;
                    }
                    // The fields after the LanguageInfo are read in the order sendInfo writes
                    // them: message, code, map. If either side reorders them alone, the values
                    // land in the wrong arguments.
                    java.lang.String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    java.util.Map _arg3 = data.readHashMap(cl);
                    if (code == TRANSACTION_onAddCallBack)
                    {
                        this.onAddCallBack(_arg0, _arg1, _arg2, _arg3);
                    } else
                    {
                        this.onRemoveCallBack(_arg0, _arg1, _arg2, _arg3);
                    }
                    // Reached only after the callback returns; it writes the empty exception
                    // header that the proxy's readException reads first.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRemoveCallBackBatch:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> _arg0;
                    // Rebuilds the list that writeTypedList wrote; a null list sent by the proxy
                    // comes back as null, and null elements come back as nulls.
                    _arg0 = data.createTypedArrayList(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo.CREATOR);
                    java.util.Map _arg1 = data.readHashMap(cl);
                    this.onRemoveCallBackBatch(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSwitchCallBack:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    java.util.Map _arg2 = data.readHashMap(cl);
                    this.onSwitchCallBack(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack
        {
            /**
             * The receiving process's binder; every callback sends exactly one transaction through
             * it.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public void onAddCallBack(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languageInfo, java.lang.String message, int code, java.util.Map map) throws android.os.RemoteException
            {
                sendInfo(Stub.TRANSACTION_onAddCallBack, languageInfo, message, code, map);
            }

            @Override
            public void onRemoveCallBack(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languageInfo, java.lang.String message, int code, java.util.Map map) throws android.os.RemoteException
            {
                sendInfo(Stub.TRANSACTION_onRemoveCallBack, languageInfo, message, code, map);
            }

            /**
             * Shared writer for the add and remove callbacks. The transaction code passed in is
             * all that tells the receiver which of the two to call.
             */
            private void sendInfo(int transaction, com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languageInfo, java.lang.String message, int code, java.util.Map map) throws android.os.RemoteException
            {
                // Both parcels come from Parcel's pool and go back in the finally block, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the LanguageInfo's fields, or a lone 0 for null, to
                    // match the presence int the stub reads first.
                    if ((languageInfo != null))
                    {
                        _data.writeInt(1);
                        languageInfo.writeToParcel(_data, 0);
                    } else
                    {
                        _data.writeInt(0);
                    }
                    _data.writeString(message);
                    _data.writeInt(code);
                    _data.writeMap(map);
                    // With flags 0 the call is synchronous and returns only after the receiver's
                    // onTransact has finished; a dead receiver makes transact throw a
                    // RemoteException.
                    mRemote.transact(transaction, _data, _reply, 0);
                    // Rethrows here any exception the receiver wrote into the reply; on success it
                    // reads only the empty header.
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRemoveCallBackBatch(java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> list, java.util.Map map) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the size and then each LanguageInfo behind a presence marker; a null
                    // list is written as size -1.
                    _data.writeTypedList(list);
                    _data.writeMap(map);
                    mRemote.transact(Stub.TRANSACTION_onRemoveCallBackBatch, _data, _reply, 0);
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSwitchCallBack(java.lang.String message, int code, java.util.Map map) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The fields go in the order message, code, map, the same order the stub's
                    // TRANSACTION_onSwitchCallBack case reads them.
                    _data.writeString(message);
                    _data.writeInt(code);
                    _data.writeMap(map);
                    mRemote.transact(Stub.TRANSACTION_onSwitchCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Numbering starts at FIRST_CALL_TRANSACTION, which is 1, so these four codes are 1 to 4.
         * onTransact's switch and the proxy's sends both depend on these exact values.
         */
        static final int TRANSACTION_onAddCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onRemoveCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onRemoveCallBackBatch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onSwitchCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    /**
     * The languageInfo may arrive null, because the parcel marks whether it is present; map values
     * must be types that Parcel.writeMap can write.
     */
    void onAddCallBack(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languageInfo, java.lang.String message, int code, java.util.Map map) throws android.os.RemoteException;

    void onRemoveCallBack(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languageInfo, java.lang.String message, int code, java.util.Map map) throws android.os.RemoteException;

    /**
     * The list arrives null when the sender passed null.
     */
    void onRemoveCallBackBatch(java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> list, java.util.Map map) throws android.os.RemoteException;

    /**
     * The only callback without a LanguageInfo: it carries just the message, code and map.
     */
    void onSwitchCallBack(java.lang.String message, int code, java.util.Map map) throws android.os.RemoteException;
}
