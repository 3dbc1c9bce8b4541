/*
 * Lets other processes call the smart engine service through one Binder, with the same method list
 * on both ends. On the service side, Stub is subclassed with the real methods, and its onTransact
 * turns each incoming transaction code back into a method call. On the client side, asInterface
 * hands back either that local object or a Proxy, which packs the arguments into a Parcel, sends
 * them and unpacks the reply. Both sides depend on the same DESCRIPTOR token, the same transaction
 * numbers and the same order of values in each Parcel; changing any one of these on only one side
 * breaks the calls.
 */
package com.iflytek.inputmethod.smart.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import java.util.List;

/**
 * Binder interface of the smart engine service that the smartengine bundle publishes: user words, classified dictionaries and engine state, reachable from other processes.
 */
public interface ISmartEngineBinder extends IInterface {

    /**
     * The int result travels back unchanged, and the array may be null, which Parcel carries as a
     * null array.
     */
    int smartAddContactToEngine(String[] contacts) throws RemoteException;

    void saveUserWordsToDictionary() throws RemoteException;

    /**
     * Every boolean result crosses the process boundary as an int, 1 or 0, and the Proxy turns any
     * non-zero value back into true.
     */
    boolean deleteUserWords(int mode) throws RemoteException;

    boolean saveUserWords(String file, int mode) throws RemoteException;

    int importUserWords(String path, int mode) throws RemoteException;

    boolean loadUserDictionary() throws RemoteException;

    void setShuangPinType(int type) throws RemoteException;

    void setFuzzyRules(int rule) throws RemoteException;

    /**
     * The two arguments are written and read in this order: the int first, then the boolean as 1
     * or 0.
     */
    void updateDictStatus(int pinyinVersion, boolean isPersonal) throws RemoteException;

    /**
     * A null list is carried through writeTypedList and createTypedArrayList, so callers may get
     * null as well as an empty list.
     */
    List<ClassDictInfo> getLoadedClassDictList() throws RemoteException;

    /**
     * Can return null; the reply then holds only a 0 marker and no ClassDictInfo.
     */
    ClassDictInfo loadClassDict(String filepath, boolean isResource) throws RemoteException;

    boolean unloadClassDict(int id, String packageName) throws RemoteException;

    ClassDictInfo getClassDictInfo(String filePath, boolean isResource) throws RemoteException;

    boolean deleteUserAssociate() throws RemoteException;

    /**
     * The second argument is a plain int that is passed through as is, not folded to 1 or 0 the
     * way the boolean parameters are.
     */
    boolean loadOrSaveUserAssociate(String filePath, int bisNeededSave) throws RemoteException;

    String getEngineVersion() throws RemoteException;

    String getResourceVersion() throws RemoteException;

    String convertPinyin(String key) throws RemoteException;

    boolean isRnnEngineLoaded() throws RemoteException;

    boolean isNamepLoaded() throws RemoteException;

    void triggerNativeCrash() throws RemoteException;

    void forceImportContact() throws RemoteException;

    /**
     * Only the callback's binder is sent; the service side wraps it again with
     * ISmartEngineCallback.Stub.asInterface.
     */
    void registerCallback(ISmartEngineCallback callback) throws RemoteException;

    void unregisterCallback(ISmartEngineCallback callback) throws RemoteException;

    /**
     * Base for the service-side implementation: a subclass supplies the interface methods, and
     * onTransact decodes each call from the Parcel and runs it on this object.
     */
    abstract class Stub extends Binder implements ISmartEngineBinder {

        /**
         * The proxy writes this token at the start of every request, and enforceInterface checks
         * it before any argument is read, so both ends must use exactly the same string.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.smart.api.ISmartEngineBinder";

        /**
         * The codes run in sequence from FIRST_CALL_TRANSACTION, so each method's number comes
         * from its place in the list; for example, unregisterCallback is FIRST_CALL_TRANSACTION +
         * 23. Inserting or reordering an entry moves every code after it, and a client built
         * against another list would then reach the wrong method.
         */
        static final int TRANSACTION_smartAddContactToEngine = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_saveUserWordsToDictionary = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_deleteUserWords = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_saveUserWords = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_importUserWords = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_loadUserDictionary = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setShuangPinType = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setFuzzyRules = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_updateDictStatus = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getLoadedClassDictList = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_loadClassDict = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_unloadClassDict = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getClassDictInfo = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_deleteUserAssociate = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_loadOrSaveUserAssociate = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getEngineVersion = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getResourceVersion = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_convertPinyin = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_isRnnEngineLoaded = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_isNamepLoaded = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_triggerNativeCrash = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_forceImportContact = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 23;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process finds it and asInterface can skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder belongs to this process, it returns the
         * implementation itself, so calls are direct Java calls with no Parcel. In every other
         * case it wraps the binder in a new Proxy.
         */
        public static ISmartEngineBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISmartEngineBinder) {
                return (ISmartEngineBinder) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder; the Proxy returns the remote binder instead.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token, reads the arguments in the order the Proxy wrote them,
            // calls the implementation, and writes a "no exception" header followed by the result.
            switch (code) {
                // Answers the standard interface query with the descriptor and no token check, so
                // a caller can learn the interface name without knowing the method codes.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_smartAddContactToEngine: {
                    // enforceInterface throws SecurityException when the request's token does not
                    // match DESCRIPTOR, so the method never runs for a call meant for another
                    // interface.
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray returns null when the sender wrote a null array.
                    String[] _arg0 = data.createStringArray();
                    int _result = this.smartAddContactToEngine(_arg0);
                    // The header has to come before the result, because the Proxy calls
                    // readException before it reads any value.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_saveUserWordsToDictionary: {
                    data.enforceInterface(DESCRIPTOR);
                    this.saveUserWordsToDictionary();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteUserWords: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.deleteUserWords(_arg0);
                    reply.writeNoException();
                    // The boolean is encoded as 1 or 0 here and decoded in the Proxy with
                    // readInt() != 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_saveUserWords: {
                    data.enforceInterface(DESCRIPTOR);
                    // The String comes before the int, matching the Proxy's writeString and then
                    // writeInt.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    boolean _result = this.saveUserWords(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importUserWords: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // The count or status int from the implementation is written unchanged; no
                    // particular values are checked here.
                    int _result = this.importUserWords(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_loadUserDictionary: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.loadUserDictionary();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setShuangPinType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setShuangPinType(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFuzzyRules: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setFuzzyRules(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateDictStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Boolean arguments arrive as ints, and any non-zero value counts as true,
                    // matching the Proxy's isPersonal ? 1 : 0.
                    boolean _arg1 = data.readInt() != 0;
                    this.updateDictStatus(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLoadedClassDictList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<ClassDictInfo> _result = this.getLoadedClassDictList();
                    reply.writeNoException();
                    // writeTypedList also writes a null list, so the client's createTypedArrayList
                    // gets null back.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_loadClassDict: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _arg1 = data.readInt() != 0;
                    ClassDictInfo _result = this.loadClassDict(_arg0, _arg1);
                    reply.writeNoException();
                    // A nullable Parcelable result is sent as a marker and then the object: 1
                    // followed by its fields, or just 0 for null. The Proxy reads the marker first
                    // and only then calls CREATOR.createFromParcel.
                    if (_result != null) {
                        reply.writeInt(1);
                        // The flag tells writeToParcel that the object is being written as a
                        // return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_unloadClassDict: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The int id comes first and the package string second, the same order the
                    // Proxy writes them.
                    String _arg1 = data.readString();
                    boolean _result = this.unloadClassDict(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getClassDictInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _arg1 = data.readInt() != 0;
                    ClassDictInfo _result = this.getClassDictInfo(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_deleteUserAssociate: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.deleteUserAssociate();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_loadOrSaveUserAssociate: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // The int argument is handed to the implementation as it came, with no range
                    // check.
                    boolean _result = this.loadOrSaveUserAssociate(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getEngineVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getEngineVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getResourceVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getResourceVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_convertPinyin: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.convertPinyin(_arg0);
                    reply.writeNoException();
                    // A null String result travels as null through writeString and readString.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isRnnEngineLoaded: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isRnnEngineLoaded();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isNamepLoaded: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isNamepLoaded();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_triggerNativeCrash: {
                    data.enforceInterface(DESCRIPTOR);
                    this.triggerNativeCrash();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_forceImportContact: {
                    data.enforceInterface(DESCRIPTOR);
                    this.forceImportContact();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The binder read here is wrapped again with
                    // ISmartEngineCallback.Stub.asInterface each time this runs.
                    ISmartEngineCallback _arg0 = ISmartEngineCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback object is rebuilt from the binder on every call, the same way
                    // as for registerCallback.
                    ISmartEngineCallback _arg0 = ISmartEngineCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above, including the system-defined ones, go to Binder's default
            // handling, which returns false for any code it does not recognize.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISmartEngineBinder {
            /**
             * The remote binder that every transact call goes through; it is fixed when the Proxy
             * is created.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this Proxy back into asInterface or across
                // a Parcel still refers to the service.
                return mRemote;
            }

            @Override
            public int smartAddContactToEngine(String[] contacts) throws RemoteException {
                // Parcels come from a shared pool; they must be recycled exactly once and never
                // used afterwards, and the finally block below takes care of that.
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The argument follows the token, in the order the Stub reads it with
                    // createStringArray.
                    data.writeStringArray(contacts);
                    // Flags 0 make this a blocking two-way call: the thread waits until the
                    // service has run the method and written its reply.
                    mRemote.transact(TRANSACTION_smartAddContactToEngine, data, _reply, 0);
                    // When the service wrote an exception header instead of "no exception",
                    // readException throws it here, before any result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // The finally block runs even when transact or readException throws, so the
                    // pooled Parcels are returned on failure too; _result is read only once the
                    // try block has finished normally.
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void saveUserWordsToDictionary() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_saveUserWordsToDictionary, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean deleteUserWords(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(mode);
                    mRemote.transact(TRANSACTION_deleteUserWords, data, _reply, 0);
                    _reply.readException();
                    // The service wrote 1 or 0, so any non-zero value is taken as true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean saveUserWords(String file, int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(file);
                    // The String is written before the int because the Stub reads in that order;
                    // swapping them would make the service read the wrong values.
                    data.writeInt(mode);
                    mRemote.transact(TRANSACTION_saveUserWords, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int importUserWords(String path, int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    data.writeInt(mode);
                    mRemote.transact(TRANSACTION_importUserWords, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean loadUserDictionary() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_loadUserDictionary, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void setShuangPinType(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    mRemote.transact(TRANSACTION_setShuangPinType, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setFuzzyRules(int rule) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(rule);
                    mRemote.transact(TRANSACTION_setFuzzyRules, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateDictStatus(int pinyinVersion, boolean isPersonal) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pinyinVersion);
                    // Booleans are sent as 1 or 0 ints because the Stub decodes them with
                    // readInt() != 0.
                    data.writeInt(isPersonal ? 1 : 0);
                    mRemote.transact(TRANSACTION_updateDictStatus, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ClassDictInfo> getLoadedClassDictList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<ClassDictInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLoadedClassDictList, data, _reply, 0);
                    _reply.readException();
                    // CREATOR builds each ClassDictInfo in turn from the reply; a null list on the
                    // service side comes back as null.
                    _result = _reply.createTypedArrayList(ClassDictInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public ClassDictInfo loadClassDict(String filepath, boolean isResource) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ClassDictInfo _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(filepath);
                    data.writeInt(isResource ? 1 : 0);
                    mRemote.transact(TRANSACTION_loadClassDict, data, _reply, 0);
                    _reply.readException();
                    // The leading int marker tells whether a ClassDictInfo follows: 0 gives null,
                    // and anything else makes CREATOR read the object's fields.
                    _result = _reply.readInt() != 0 ? ClassDictInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean unloadClassDict(int id, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The id is written before the package name, matching the Stub's readInt and
                    // then readString.
                    data.writeInt(id);
                    data.writeString(packageName);
                    mRemote.transact(TRANSACTION_unloadClassDict, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public ClassDictInfo getClassDictInfo(String filePath, boolean isResource) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ClassDictInfo _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(filePath);
                    data.writeInt(isResource ? 1 : 0);
                    mRemote.transact(TRANSACTION_getClassDictInfo, data, _reply, 0);
                    _reply.readException();
                    // This decodes the result the same way loadClassDict does: a 0 marker means
                    // null, otherwise an object follows.
                    _result = _reply.readInt() != 0 ? ClassDictInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean deleteUserAssociate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_deleteUserAssociate, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean loadOrSaveUserAssociate(String filePath, int bisNeededSave) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(filePath);
                    // The int is sent as given; unlike the boolean parameters, it is not reduced
                    // to 1 or 0.
                    data.writeInt(bisNeededSave);
                    mRemote.transact(TRANSACTION_loadOrSaveUserAssociate, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getEngineVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getEngineVersion, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getResourceVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getResourceVersion, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String convertPinyin(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null key is sent as a null String.
                    data.writeString(key);
                    mRemote.transact(TRANSACTION_convertPinyin, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isRnnEngineLoaded() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isRnnEngineLoaded, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isNamepLoaded() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isNamepLoaded, data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void triggerNativeCrash() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_triggerNativeCrash, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void forceImportContact() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_forceImportContact, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(ISmartEngineCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder; otherwise only its binder is sent,
                    // not the Java object.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerCallback, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(ISmartEngineCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The callback is reduced to its binder here too, so the service receives the
                    // binder and not this Java object.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterCallback, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
