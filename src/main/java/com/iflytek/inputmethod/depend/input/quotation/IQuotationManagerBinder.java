/*
 * Lets a process create, read, rename, reorder, delete, import and export phrase collections,
 * together with their groups and items, through a binder. A caller gets an IQuotationManagerBinder
 * from Stub.asInterface: in the same process this is the service object itself, and otherwise a
 * Proxy that writes each call's arguments into a parcel under a fixed transaction code. On the
 * service side, Stub.onTransact reads the arguments back in the same order and calls the
 * implementation. Callbacks travel as binders and are rebuilt on the service side by their own
 * Stub.asInterface, while the methods that return a list or a boolean send their result back in
 * the reply parcel.
 */
package com.iflytek.inputmethod.depend.input.quotation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.BooleanResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.GroupListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.ItemListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.StringResultCallback;

import java.util.List;

/**
 * Binder interface of the phrase-collection service that the main bundle publishes. Results of
 * the void calls come back through the given callbacks; the boolean calls answer the service's
 * own result.
 */
public interface IQuotationManagerBinder extends IInterface {
    /**
     * The result string comes back only through the callback; the reply of this call carries
     * nothing but the exception header.
     */
    void createNewCollection(String name, StringResultCallback callback) throws RemoteException;
    void createNewGroup(String collectionId, String name, StringResultCallback callback) throws RemoteException;
    void createNewItem(String groupId, String content, StringResultCallback callback) throws RemoteException;
    /**
     * Takes many ids in one call. A null array is written with length -1 and read back as null by
     * createStringArray.
     */
    void deleteCollections(String[] ids, BooleanResultCallback callback) throws RemoteException;
    void deleteGroups(String[] ids, BooleanResultCallback callback) throws RemoteException;
    void deleteItems(String[] ids, BooleanResultCallback callback) throws RemoteException;
    void updateCollectionInfo(String id, String name, String desc, String cover, BooleanResultCallback callback) throws RemoteException;
    void updateGroupName(String id, String groupName, BooleanResultCallback callback) throws RemoteException;
    void updateItemContent(String id, String content, BooleanResultCallback callback) throws RemoteException;
    /**
     * Sends the same parcel as getAllCollectionInfo, a single callback binder, and differs from it
     * only in the transaction code.
     */
    void getCollectionList(CollectionListResultCallback callback) throws RemoteException;
    /**
     * The only list call answered in the reply rather than through a callback; the calling thread
     * blocks until the list arrives.
     */
    List<QuotationCollection> getAllCollectionInfoSync() throws RemoteException;
    void getAllCollectionInfo(CollectionListResultCallback callback) throws RemoteException;
    void getCollectionAllInfo(String cId, CollectionResultCallback callback) throws RemoteException;
    void getGroupList(String collectionId, GroupListResultCallback callback) throws RemoteException;
    void getItemList(String groupId, ItemListResultCallback callback) throws RemoteException;
    /**
     * The three sort calls each send a whole typed list and get back nothing but the exception
     * header.
     */
    void sortCollection(List<QuotationCollection> list) throws RemoteException;
    void sortGroup(List<QuotationGroup> list) throws RemoteException;
    void sortItem(List<QuotationItem> list) throws RemoteException;
    void getCollectionVersionByCid(String cid, StringResultCallback callback) throws RemoteException;
    void getCollectionVersionById(String id, StringResultCallback callback) throws RemoteException;
    /**
     * Success comes back as the boolean the service method returned, carried as the int 1 or 0.
     */
    boolean exportQuotationToJsonFile(List<QuotationCollection> list, String path) throws RemoteException;
    boolean importQuotationFromJsonFile(String path, boolean cloudId, boolean keepOriginal) throws RemoteException;
    /**
     * release and deleteDBData carry no arguments, only the interface token.
     */
    void release() throws RemoteException;
    void deleteDBData() throws RemoteException;
    void getItemCount(String groupId, StringResultCallback callback) throws RemoteException;
    boolean addCollectionListSync(List<QuotationCollection> list) throws RemoteException;
    boolean updateCollectionDownloadAndPraise(String cid, int downloadCount, int praiseCount, boolean isUpvote) throws RemoteException;
    boolean updateCollectionsSync(List<QuotationCollection> collections) throws RemoteException;
    /**
     * Both passes a callback to the service and returns the service's boolean in the reply, so a
     * result can arrive both ways.
     */
    boolean getSize(StringResultCallback callback) throws RemoteException;

    /**
     * Base class for the service object: a subclass implements the methods and is handed out as
     * the binder, and onTransact turns each incoming parcel into a call on that subclass.
     */
    abstract class Stub extends Binder implements IQuotationManagerBinder {

        /**
         * The token the proxy writes first in every parcel and enforceInterface checks; if it
         * differs between the two processes, every call is rejected.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.quotation.IQuotationManagerBinder";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, and follow the interface's order, so
         * createNewCollection is 1 and getSize is 29. Inserting a code in the middle shifts every
         * later one, so both processes must change together.
         */
        static final int TRANSACTION_createNewCollection = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_createNewGroup = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_createNewItem = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_deleteCollections = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_deleteGroups = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_deleteItems = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_updateCollectionInfo = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_updateGroupName = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_updateItemContent = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getCollectionList = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getAllCollectionInfoSync = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getAllCollectionInfo = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getCollectionAllInfo = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getGroupList = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getItemList = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_sortCollection = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_sortGroup = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_sortItem = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getCollectionVersionByCid = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getCollectionVersionById = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_exportQuotationToJsonFile = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_importQuotationFromJsonFile = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_deleteDBData = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_getItemCount = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_addCollectionListSync = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_updateCollectionDownloadAndPraise = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_updateCollectionsSync = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_getSize = IBinder.FIRST_CALL_TRANSACTION + 28;

        public Stub() {
            // Attaching under DESCRIPTOR lets queryLocalInterface find this object, so callers in
            // the same process get it directly and skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IQuotationManagerBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder of another process has no local interface and answers null here.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // instanceof is false for null, so a binder with nothing local falls through to a
            // Proxy.
            if (iin instanceof IQuotationManagerBinder) {
                return (IQuotationManagerBinder) iin;
            }
            // A new Proxy is built on every call; nothing is cached.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The descriptor query is answered without reading a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_createNewCollection: {
                    // enforceInterface reads the token the proxy wrote first and throws
                    // SecurityException on a mismatch, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields the caller's callback binder. Stub.asInterface wraps
                    // it so the service can call back across processes, and gives null if the
                    // caller sent no callback.
                    this.createNewCollection(data.readString(), StringResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createNewGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readString is
                    // collectionId and the second is name, the order the proxy wrote them.
                    this.createNewGroup(data.readString(), data.readString(), StringResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createNewItem: {
                    data.enforceInterface(DESCRIPTOR);
                    // groupId is read first and content second, then the callback binder, matching
                    // the proxy's writes.
                    this.createNewItem(data.readString(), data.readString(), StringResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteCollections: {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray reads the length and then the strings that
                    // writeStringArray wrote; a length of -1 gives null.
                    this.deleteCollections(data.createStringArray(), BooleanResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteGroups: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as deleteCollections: an id array followed by a callback binder.
                    this.deleteGroups(data.createStringArray(), BooleanResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteItems: {
                    data.enforceInterface(DESCRIPTOR);
                    // The third delete call uses the same layout: an id array followed by a
                    // callback binder.
                    this.deleteItems(data.createStringArray(), BooleanResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateCollectionInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Four strings in the order id, name, desc, cover, then the callback;
                    // left-to-right evaluation keeps the proxy's order.
                    this.updateCollectionInfo(data.readString(), data.readString(), data.readString(), data.readString(), BooleanResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateGroupName: {
                    data.enforceInterface(DESCRIPTOR);
                    // id is read before groupName, the order the proxy wrote them.
                    this.updateGroupName(data.readString(), data.readString(), BooleanResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateItemContent: {
                    data.enforceInterface(DESCRIPTOR);
                    // id is read before content, then the callback binder.
                    this.updateItemContent(data.readString(), data.readString(), BooleanResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCollectionList: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only a callback binder is sent; the list itself goes back through that
                    // callback.
                    this.getCollectionList(CollectionListResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAllCollectionInfoSync: {
                    data.enforceInterface(DESCRIPTOR);
                    List<QuotationCollection> _result = this.getAllCollectionInfoSync();
                    // The exception header must come before the list, because the proxy reads the
                    // header first and the list after it.
                    reply.writeNoException();
                    // A null list from the service is written as size -1 and reaches the proxy as
                    // null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getAllCollectionInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same parcel as getCollectionList; only the code and the service method
                    // differ.
                    this.getAllCollectionInfo(CollectionListResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCollectionAllInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // The collection id is read first, then the callback binder.
                    this.getCollectionAllInfo(data.readString(), CollectionResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getGroupList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The collection id is read first, then the callback that receives the groups.
                    this.getGroupList(data.readString(), GroupListResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getItemList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The group id is read first, then the callback that receives the items.
                    this.getItemList(data.readString(), ItemListResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sortCollection: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList rebuilds each entity with QuotationCollection.CREATOR
                    // from the fields its writeToParcel wrote.
                    this.sortCollection(data.createTypedArrayList(QuotationCollection.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sortGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    // Groups are rebuilt with QuotationGroup.CREATOR; a list the proxy sent as
                    // null arrives as null.
                    this.sortGroup(data.createTypedArrayList(QuotationGroup.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sortItem: {
                    data.enforceInterface(DESCRIPTOR);
                    // Items are rebuilt with QuotationItem.CREATOR; no result is written besides
                    // the exception header.
                    this.sortItem(data.createTypedArrayList(QuotationItem.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCollectionVersionByCid: {
                    data.enforceInterface(DESCRIPTOR);
                    // One string id, then the callback that receives the version string.
                    this.getCollectionVersionByCid(data.readString(), StringResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCollectionVersionById: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as getCollectionVersionByCid; only the code and the service
                    // method differ.
                    this.getCollectionVersionById(data.readString(), StringResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_exportQuotationToJsonFile: {
                    data.enforceInterface(DESCRIPTOR);
                    // The list is read before the path, because the proxy writes it first.
                    boolean _result = this.exportQuotationToJsonFile(data.createTypedArrayList(QuotationCollection.CREATOR), data.readString());
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the proxy takes any
                    // nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importQuotationFromJsonFile: {
                    data.enforceInterface(DESCRIPTOR);
                    // The two flags arrive as ints in the order cloudId, keepOriginal, and any
                    // nonzero value counts as true; left-to-right evaluation keeps that order.
                    boolean _result = this.importQuotationFromJsonFile(data.readString(), (data.readInt() != 0), (data.readInt() != 0));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token; the reply holds only the exception header.
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteDBData: {
                    data.enforceInterface(DESCRIPTOR);
                    // Like release, this reads nothing after the token.
                    this.deleteDBData();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getItemCount: {
                    data.enforceInterface(DESCRIPTOR);
                    // The group id is read first, then the callback; the count comes back as a
                    // string through the callback.
                    this.getItemCount(data.readString(), StringResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addCollectionListSync: {
                    data.enforceInterface(DESCRIPTOR);
                    // The list is rebuilt with QuotationCollection.CREATOR, and the service's
                    // boolean is written after the header.
                    boolean _result = this.addCollectionListSync(data.createTypedArrayList(QuotationCollection.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_updateCollectionDownloadAndPraise: {
                    data.enforceInterface(DESCRIPTOR);
                    // Three ints follow the cid: downloadCount, praiseCount, then the upvote flag
                    // as 1 or 0. Left-to-right evaluation keeps that order.
                    boolean _result = this.updateCollectionDownloadAndPraise(data.readString(), data.readInt(), data.readInt(), (data.readInt() != 0));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_updateCollectionsSync: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as addCollectionListSync: one typed list in, one boolean out.
                    boolean _result = this.updateCollectionsSync(data.createTypedArrayList(QuotationCollection.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSize: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback goes to the service, and the boolean the service returns is
                    // also written to the reply.
                    boolean _result = this.getSize(StringResultCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Unknown codes go to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IQuotationManagerBinder {
            /**
             * Binder of the service's process; every method sends exactly one transaction through
             * it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void createNewCollection(String name, StringResultCallback callback) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first so that the stub's enforceInterface can check it before
                    // reading the name.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    // A null callback is sent as a null binder, and the stub then passes null to
                    // the service.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // With flags 0 the thread waits until the service's method has returned; a
                    // dead service makes transact throw a RemoteException.
                    mRemote.transact(TRANSACTION_createNewCollection, _data, _reply, 0);
                    // Rethrows an exception the stub side wrote; on success it reads only the
                    // empty header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void createNewGroup(String collectionId, String name, StringResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // collectionId goes before name, the order the stub's two readString calls
                    // expect.
                    _data.writeString(collectionId);
                    _data.writeString(name);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_createNewGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void createNewItem(String groupId, String content, StringResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // groupId goes before content, matching the stub's reads.
                    _data.writeString(groupId);
                    _data.writeString(content);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_createNewItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteCollections(String[] ids, BooleanResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is written with length -1 and arrives as null.
                    _data.writeStringArray(ids);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_deleteCollections, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteGroups(String[] ids, BooleanResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Ids first, then the callback binder, as the stub's deleteGroups case reads
                    // them.
                    _data.writeStringArray(ids);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_deleteGroups, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteItems(String[] ids, BooleanResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as the other delete calls: an id array followed by a callback.
                    _data.writeStringArray(ids);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_deleteItems, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateCollectionInfo(String id, String name, String desc, String cover, BooleanResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order id, name, desc, cover, matching the stub's four
                    // readString calls.
                    _data.writeString(id);
                    _data.writeString(name);
                    _data.writeString(desc);
                    _data.writeString(cover);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_updateCollectionInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateGroupName(String id, String groupName, BooleanResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // id before groupName, then the callback.
                    _data.writeString(id);
                    _data.writeString(groupName);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_updateGroupName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateItemContent(String id, String content, BooleanResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // id before content, then the callback.
                    _data.writeString(id);
                    _data.writeString(content);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_updateItemContent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getCollectionList(CollectionListResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Nothing but the callback is sent; the collections come back through it.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getCollectionList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<QuotationCollection> getAllCollectionInfoSync() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the answer is read from the reply.
                    mRemote.transact(TRANSACTION_getAllCollectionInfoSync, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException from the list the stub wrote; a null list on the
                    // service side comes back as null.
                    return _reply.createTypedArrayList(QuotationCollection.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getAllCollectionInfo(CollectionListResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same parcel as getCollectionList under a different code.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getAllCollectionInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getCollectionAllInfo(String cId, CollectionResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // cId goes before the callback, as the stub reads them.
                    _data.writeString(cId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getCollectionAllInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getGroupList(String collectionId, GroupListResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The collection id goes before the callback that receives the groups.
                    _data.writeString(collectionId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getGroupList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getItemList(String groupId, ItemListResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The group id goes before the callback that receives the items.
                    _data.writeString(groupId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getItemList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sortCollection(List<QuotationCollection> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the size and then each element behind a presence
                    // marker; a null list becomes size -1.
                    _data.writeTypedList(list);
                    mRemote.transact(TRANSACTION_sortCollection, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sortGroup(List<QuotationGroup> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Groups are written through their own writeToParcel; the stub rebuilds them
                    // with QuotationGroup.CREATOR.
                    _data.writeTypedList(list);
                    mRemote.transact(TRANSACTION_sortGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sortItem(List<QuotationItem> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Items are written through their own writeToParcel; the stub rebuilds them
                    // with QuotationItem.CREATOR.
                    _data.writeTypedList(list);
                    mRemote.transact(TRANSACTION_sortItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getCollectionVersionByCid(String cid, StringResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One id string, then the callback that receives the version.
                    _data.writeString(cid);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getCollectionVersionByCid, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getCollectionVersionById(String id, StringResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as getCollectionVersionByCid under a different code.
                    _data.writeString(id);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getCollectionVersionById, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean exportQuotationToJsonFile(List<QuotationCollection> list, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The list goes before the path, the order the stub reads them.
                    _data.writeTypedList(list);
                    _data.writeString(path);
                    mRemote.transact(TRANSACTION_exportQuotationToJsonFile, _data, _reply, 0);
                    _reply.readException();
                    // The stub writes 1 or 0, and any nonzero value reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importQuotationFromJsonFile(String path, boolean cloudId, boolean keepOriginal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // cloudId and then keepOriginal, each as 1 or 0, in the stub's read order.
                    _data.writeInt(cloudId ? 1 : 0);
                    _data.writeInt(keepOriginal ? 1 : 0);
                    mRemote.transact(TRANSACTION_importQuotationFromJsonFile, _data, _reply, 0);
                    _reply.readException();
                    // The service's import result, read after the exception header.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, and only the exception header comes back.
                    mRemote.transact(TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteDBData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like release, this sends nothing after the token.
                    mRemote.transact(TRANSACTION_deleteDBData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getItemCount(String groupId, StringResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The group id goes before the callback that receives the count string.
                    _data.writeString(groupId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getItemCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addCollectionListSync(List<QuotationCollection> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The list alone follows the token; the reply carries the boolean result.
                    _data.writeTypedList(list);
                    mRemote.transact(TRANSACTION_addCollectionListSync, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean updateCollectionDownloadAndPraise(String cid, int downloadCount, int praiseCount, boolean isUpvote) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cid);
                    // downloadCount, praiseCount, then isUpvote as 1 or 0, in the stub's read
                    // order after the cid.
                    _data.writeInt(downloadCount);
                    _data.writeInt(praiseCount);
                    _data.writeInt(isUpvote ? 1 : 0);
                    mRemote.transact(TRANSACTION_updateCollectionDownloadAndPraise, _data, _reply, 0);
                    _reply.readException();
                    // Read after the exception header; nonzero means the service returned true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean updateCollectionsSync(List<QuotationCollection> collections) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as addCollectionListSync under a different code.
                    _data.writeTypedList(collections);
                    mRemote.transact(TRANSACTION_updateCollectionsSync, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getSize(StringResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback reaches the service, and the boolean it returns comes back in
                    // the reply, so both paths can carry a result.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getSize, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
