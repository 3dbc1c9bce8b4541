/*
 * Defines a binder interface for language operations and the two halves that carry its calls
 * across processes. Stub is the receiving side: onTransact checks the interface token, reads
 * arguments from the incoming Parcel in a fixed order and calls the abstract methods, then writes
 * a no-exception marker and any result into the reply. Proxy is the sending side: each method
 * writes the token and the arguments in that same order, performs a blocking transact with a
 * TRANSACTION_ code, and reads back exceptions and results. asInterface chooses between the local
 * Stub and a new Proxy. A static defaultImpl, set once, takes over any call whose transact returns
 * false. Default implements every method as a no-op returning null.
 */
package com.iflytek.inputmethod.depend.input.language;

public interface LanguageOpBinder extends android.os.IInterface
{
    /**
     * Extended by the process that serves the operations. Its constructor registers the object
     * under DESCRIPTOR, so asInterface on the same binder in the same process finds it without a
     * proxy.
     */
    public abstract static class Stub extends android.os.Binder implements com.iflytek.inputmethod.depend.input.language.LanguageOpBinder
    {
        /**
         * Interface token written first by every Proxy call and checked by enforceInterface in
         * onTransact. Both sides must use the same string or the check rejects the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.language.LanguageOpBinder";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub()
        {
            // This registration is what lets queryLocalInterface(DESCRIPTOR) return this object
            // within its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.iflytek.inputmethod.depend.input.language.LanguageOpBinder interface,
         * generating a proxy if needed.
         */
        public static com.iflytek.inputmethod.depend.input.language.LanguageOpBinder asInterface(android.os.IBinder obj)
        {
            // A null binder yields null, which InputLanguageHelper.Wrapper turns into its code-11
            // and fallback paths.
            if ((obj == null))
            {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local hit means the binder is a Stub in this process, so calls go straight to it
            // without parcels. The instanceof check guarantees the cast is valid.
            if (((iin != null) && (iin instanceof com.iflytek.inputmethod.depend.input.language.LanguageOpBinder)))
            {
                return ((com.iflytek.inputmethod.depend.input.language.LanguageOpBinder) iin);
            }
            // Any other binder, including one from another process, is wrapped so that each call
            // is marshalled through transact.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder()
        {
            // The stub is itself the binder handed to other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            // Each case must read exactly what the matching Proxy method wrote, in the same order.
            // A mismatch shifts every later field.
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // INTERFACE_TRANSACTION is the framework's descriptor query. It is answered
                    // with the token and without enforceInterface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_switchLanguage:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo _arg0;
                    // A nullable parcelable is preceded by an int flag: nonzero means the
                    // LanguageInfo fields follow, zero means null. For example, the Proxy writes 1
                    // followed by the fields for a non-null info, and a lone 0 for null.
                    if ((0 != data.readInt()))
                    {
                        // CREATOR rebuilds the object from the fields that follow the flag, in the
                        // order LanguageInfo wrote them.
                        _arg0 = com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo.CREATOR.createFromParcel(data);
                    } else
                    {
                        _arg0 = null;
                    }
                    com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack _arg1;
                    // The callback arrives as a binder and is turned back into a callback
                    // interface, so the service can answer the client later.
                    _arg1 = com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack.Stub.asInterface(data.readStrongBinder());
                    this.switchLanguage(_arg0, _arg1);
                    // Marks success in the reply. The Proxy's readException consumes this marker
                    // and returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addLanguage:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo _arg0;
                    if ((0 != data.readInt()))
                    {
                        _arg0 = com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo.CREATOR.createFromParcel(data);
                    } else
                    {
                        _arg0 = null;
                    }
                    com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack _arg1;
                    _arg1 = com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack.Stub.asInterface(data.readStrongBinder());
                    // Same layout as switchLanguage: a flag, an optional LanguageInfo, then the
                    // callback binder.
                    this.addLanguage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeLanguage:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo _arg0;
                    if ((0 != data.readInt()))
                    {
                        _arg0 = com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo.CREATOR.createFromParcel(data);
                    } else
                    {
                        _arg0 = null;
                    }
                    com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack _arg1;
                    _arg1 = com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack.Stub.asInterface(data.readStrongBinder());
                    this.removeLanguage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateLanguage:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo _arg0;
                    if ((0 != data.readInt()))
                    {
                        _arg0 = com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo.CREATOR.createFromParcel(data);
                    } else
                    {
                        _arg0 = null;
                    }
                    com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack _arg1;
                    _arg1 = com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack.Stub.asInterface(data.readStrongBinder());
                    this.updateLanguage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeLanguageBatch:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> _arg0;
                    // A typed list is read as a count followed by each element. A count of -1,
                    // which writeTypedList writes for a null list, gives null here.
                    _arg0 = data.createTypedArrayList(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo.CREATOR);
                    com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack _arg1;
                    _arg1 = com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack.Stub.asInterface(data.readStrongBinder());
                    this.removeLanguageBatch(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateLanguageBatch:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> _arg0;
                    _arg0 = data.createTypedArrayList(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo.CREATOR);
                    com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack _arg1;
                    _arg1 = com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack.Stub.asInterface(data.readStrongBinder());
                    // Update batches use the same list-then-binder layout as remove batches.
                    this.updateLanguageBatch(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_installLanguage:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    // The three strings are read in the order they were written, then the type
                    // int. Parameter names differ between declarations, but only position counts.
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    int _arg3;
                    _arg3 = data.readInt();
                    com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack _arg4;
                    _arg4 = com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack.Stub.asInterface(data.readStrongBinder());
                    this.installLanguage(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getInstalledLanguages:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Booleans travel as ints, and any nonzero value reads as true.
                    _arg0 = (0 != data.readInt());
                    // The caller's blocking transact waits for this call to return before it sees
                    // the map.
                    java.util.Map _result = this.getInstalledLanguages(_arg0);
                    reply.writeNoException();
                    // writeMap writes each entry with its value type so that readHashMap can
                    // rebuild it. A null map is written as a null marker.
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_getMethodLayout:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    int[] _result = this.getMethodLayout(_arg0, _arg1);
                    reply.writeNoException();
                    // writeIntArray writes the length followed by the values, or -1 for a null
                    // array. For example, {2, 5} goes out as 2, 2, 5.
                    reply.writeIntArray(_result);
                    return true;
                }
            }
            // Unrecognised codes go to Binder.onTransact, which returns false for codes it does
            // not handle, so the Proxy's transact reports false.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side built by asInterface for binders outside this process. It holds no state
         * besides the remote binder.
         */
        static class Proxy implements LanguageOpBinder
        {
            /**
             * Target of every transact. asBinder also returns it, so passing the proxy on hands
             * over the original binder.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote)
            {
                // asInterface returns early for null, so it never constructs a proxy around a null
                // binder.
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public void switchLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
            {
                // Both parcels come from the framework pool and are returned in the finally block,
                // even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    // The token goes first so that enforceInterface on the stub side can validate
                    // it before any argument is read.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((languangeInfo != null))
                    {
                        _data.writeInt(1);
                        languangeInfo.writeToParcel(_data, 0);
                    } else
                    {
                        _data.writeInt(0);
                    }
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder((((iLanguageOpCallBack != null)) ? (iLanguageOpCallBack.asBinder()) : (null)));
                    // Flag 0 makes this a blocking call that waits for onTransact to finish on the
                    // other side.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_switchLanguage, _data, _reply, 0);
                    // transact returns false when the remote did not handle the code. If a default
                    // implementation is set, the call is rerouted there and the reply is never
                    // read.
                    if (!_status && getDefaultImpl() != null)
                    {
                        getDefaultImpl().switchLanguage(languangeInfo, iLanguageOpCallBack);
                        return;
                    }
                    // Rethrows an exception the remote wrote into the reply, or returns normally
                    // when the reply holds the no-exception marker.
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
            {
                // Same marshalling as switchLanguage; only the transaction code and the fallback
                // method differ.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((languangeInfo != null))
                    {
                        _data.writeInt(1);
                        languangeInfo.writeToParcel(_data, 0);
                    } else
                    {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((iLanguageOpCallBack != null)) ? (iLanguageOpCallBack.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_addLanguage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null)
                    {
                        getDefaultImpl().addLanguage(languangeInfo, iLanguageOpCallBack);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((languangeInfo != null))
                    {
                        _data.writeInt(1);
                        languangeInfo.writeToParcel(_data, 0);
                    } else
                    {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((iLanguageOpCallBack != null)) ? (iLanguageOpCallBack.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_removeLanguage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null)
                    {
                        getDefaultImpl().removeLanguage(languangeInfo, iLanguageOpCallBack);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((languangeInfo != null))
                    {
                        _data.writeInt(1);
                        languangeInfo.writeToParcel(_data, 0);
                    } else
                    {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((iLanguageOpCallBack != null)) ? (iLanguageOpCallBack.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateLanguage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null)
                    {
                        getDefaultImpl().updateLanguage(languangeInfo, iLanguageOpCallBack);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeLanguageBatch(java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> languangeInfos, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the size, then each element through its writeToParcel.
                    // A null list becomes -1.
                    _data.writeTypedList(languangeInfos);
                    _data.writeStrongBinder((((iLanguageOpCallBack != null)) ? (iLanguageOpCallBack.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_removeLanguageBatch, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null)
                    {
                        getDefaultImpl().removeLanguageBatch(languangeInfos, iLanguageOpCallBack);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateLanguageBatch(java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> languagInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as removeLanguageBatch, sent under
                    // TRANSACTION_updateLanguageBatch.
                    _data.writeTypedList(languagInfo);
                    _data.writeStrongBinder((((iLanguageOpCallBack != null)) ? (iLanguageOpCallBack.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateLanguageBatch, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null)
                    {
                        getDefaultImpl().updateLanguageBatch(languagInfo, iLanguageOpCallBack);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void installLanguage(java.lang.String table_version, java.lang.String data_version, java.lang.String data_path, int type, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in parameter order, so whatever a caller passes second arrives as
                    // the stub's second string, whatever its name on either side.
                    _data.writeString(table_version);
                    _data.writeString(data_version);
                    _data.writeString(data_path);
                    _data.writeInt(type);
                    _data.writeStrongBinder((((iLanguageOpCallBack != null)) ? (iLanguageOpCallBack.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_installLanguage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null)
                    {
                        // The fallback receives the strings in the same positions the transaction
                        // would have used.
                        getDefaultImpl().installLanguage(table_version, data_version, data_path, type, iLanguageOpCallBack);
                        return;
                    }
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.util.Map getInstalledLanguages(boolean force) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // force travels as 1 or 0 and is decoded as nonzero on the stub side.
                    _data.writeInt(((force) ? (1) : (0)));
                    // If this falls through to defaultImpl, that implementation's map is returned
                    // directly, even when it is null.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getInstalledLanguages, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null)
                    {
                        return getDefaultImpl().getInstalledLanguages(force);
                    }
                    _reply.readException();
                    // The proxy's own class loader lets the LanguageInfo values in the map be
                    // re-created. The result is a HashMap, or null when the remote wrote a null
                    // map.
                    _result = _reply.readHashMap(getClass().getClassLoader());
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int[] getMethodLayout(boolean isLocal, boolean usingBest) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int[] _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The two booleans are written as 1 or 0, isLocal first and then usingBest,
                    // matching the order the stub reads them.
                    _data.writeInt(((isLocal) ? (1) : (0)));
                    _data.writeInt(((usingBest) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getMethodLayout, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null)
                    {
                        return getDefaultImpl().getMethodLayout(isLocal, usingBest);
                    }
                    _reply.readException();
                    // Reads the length and values written by writeIntArray. A length of -1 gives
                    // null.
                    _result = _reply.createIntArray();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Shared by every Proxy and null until setDefaultImpl stores an implementation.
             */
            public static com.iflytek.inputmethod.depend.input.language.LanguageOpBinder defaultImpl;
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and count up in declaration order. Proxy and Stub
         * must agree, so inserting a method in the middle renumbers every method after it.
         */
        static final int TRANSACTION_switchLanguage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_addLanguage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_removeLanguage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_updateLanguage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_removeLanguageBatch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_updateLanguageBatch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_installLanguage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getInstalledLanguages = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getMethodLayout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        /**
         * Installs the fallback at most once. A call after a successful one throws
         * IllegalStateException. A null argument returns false and leaves the slot empty, so a
         * later call can still succeed.
         */
        public static boolean setDefaultImpl(com.iflytek.inputmethod.depend.input.language.LanguageOpBinder impl)
        {
            if (Stub.Proxy.defaultImpl != null)
            {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null))
            {
                Stub.Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Each Proxy method reads this only after its transact returns false.
         */
        public static com.iflytek.inputmethod.depend.input.language.LanguageOpBinder getDefaultImpl()
        {
            return Stub.Proxy.defaultImpl;
        }
    }

    /**
     * Reached through a Proxy, each method below runs inside the Stub's onTransact; called
     * in-process, it runs directly on the Stub.
     */
    public void switchLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException;

    public void addLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException;

    public void removeLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException;

    public void updateLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException;

    public void removeLanguageBatch(java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> languangeInfos, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException;

    public void updateLanguageBatch(java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> languagInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException;

    public void installLanguage(java.lang.String table_version, java.lang.String data_version, java.lang.String data_path, int type, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException;

    /**
     * Declared as a raw Map because the reply is read back as an untyped HashMap.
     * InputLanguageHelper.Wrapper casts it to HashMap<Integer, LanguageInfo>.
     */
    public java.util.Map getInstalledLanguages(boolean force) throws android.os.RemoteException;

    public int[] getMethodLayout(boolean isLocal, boolean usingBest) throws android.os.RemoteException;

    /**
     * Does nothing for each operation and returns null from both queries and from asBinder.
     * Installed through setDefaultImpl, it would make unhandled transactions silently do nothing.
     */
    static class Default implements com.iflytek.inputmethod.depend.input.language.LanguageOpBinder
    {
        /**
         * Each void operation returns at once without invoking the callback, so the caller gets no
         * answer.
         */
        @Override
        public void switchLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
        {
        }

        @Override
        public void addLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
        {
        }

        @Override
        public void removeLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
        {
        }

        @Override
        public void updateLanguage(com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo languangeInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
        {
        }

        @Override
        public void removeLanguageBatch(java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> languangeInfos, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
        {
        }

        @Override
        public void updateLanguageBatch(java.util.List<com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo> languagInfo, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
        {
        }

        @Override
        public void installLanguage(java.lang.String table_version, java.lang.String data_version, java.lang.String data_path, int type, com.iflytek.inputmethod.depend.input.language.ILanguageOpRemoteCallBack iLanguageOpCallBack) throws android.os.RemoteException
        {
        }

        @Override
        public java.util.Map getInstalledLanguages(boolean force) throws android.os.RemoteException
        {
            // A null map returned here reaches InputLanguageHelper.Wrapper.getInstalledLanguages
            // unchanged, bypassing its error fallback.
            return null;
        }

        @Override
        public int[] getMethodLayout(boolean isLocal, boolean usingBest) throws android.os.RemoteException
        {
            // This null passes through the Wrapper's getMethodLayout unchanged instead of becoming
            // its {-1, -1} value.
            return null;
        }

        @Override
        public android.os.IBinder asBinder()
        {
            // No binder stands behind this implementation.
            return null;
        }
    }
}
