/*
 * Declares the quotation manager API for creating, deleting, updating, listing, sorting, importing
 * and exporting collections, groups and items. Wrapper implements that API by forwarding each call
 * to an IQuotationManagerBinder built from an IBinder. When that binder reference is null, each
 * method returns false, an empty list or nothing instead of calling. Methods that take a callback
 * return true as soon as the request is handed over, and the outcome arrives later through the
 * callback. Methods without a callback return whatever boolean the binder gives back.
 */
package com.iflytek.inputmethod.depend.input.quotation;

import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.WorkerThread;

import app.RemoteBinderWrapper;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.BooleanResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.GroupListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.ItemListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.StringResultCallback;

import java.util.ArrayList;
import java.util.List;

/****常用语 对外接口 *****/
public interface IRemoteQuotationManager {

    /**
     * 新建语录 本地
     *
     * @param name
     * @param callback 新建语录成功的 ID给callback
     * @return 是否将任务加入了队列
     */
    boolean createNewCollection(String name, StringResultCallback callback) throws RemoteException;

    /**
     * 新建分组 本地
     *
     * @param collectionId 语录id
     * @param name 分组名称
     * @param callback 新建分组成功的 ID给callback
     * @return 是否将任务加入了队列
     */
    boolean createNewGroup(String collectionId, String name, StringResultCallback callback) throws RemoteException;

    /**
     * 新建项 本地
     *
     * @param groupId 组ID
     * @param content 内容
     * @param callback 新建项成功的 ID给callback
     * @return 是否将任务加入了队列
     */
    boolean createNewItem(String groupId, String content, StringResultCallback callback) throws RemoteException;

    /**
     * 删除语录 本地
     *
     * @param ids 语录id
     * @param callback 成功与否
     * @return 是否将任务加入了队列
     */
    public boolean deleteCollections(String[] ids, BooleanResultCallback callback) throws RemoteException;

    /**
     * 删除组 本地
     *
     * @param ids 组id
     * @param callback 成功与否
     * @return 是否将任务加入了队列
     */
    public boolean deleteGroups(String[] ids, BooleanResultCallback callback) throws RemoteException;

    /**
     * 删除项 本地
     *
     * @param ids  项id
     * @param callback 成功与否
     * @return 是否将任务加入了队列
     */

    public boolean deleteItems(String[] ids, BooleanResultCallback callback) throws RemoteException;


    /**
     * 更新语录的基本信息
     *
     * @param id
     * @param name
     * @param desc
     * @param cover
     * @param callback 回调是否更新成功
     * @return 是否将任务加入了队列
     */
    public boolean updateCollectionInfo(String id, String name, String desc, String cover, BooleanResultCallback callback) throws RemoteException;

    /**
     * 修改分组名字
     *
     * @param id
     * @param groupName
     * @param callback  回调是否更新成功
     * @return 是否将任务加入了队列
     */
    public boolean updateGroupName(String id, String groupName, BooleanResultCallback callback) throws RemoteException;

    /**
     * 更新项内容(替换)
     *
     * @param id
     * @param content
     * @param callback 回调是否更新成功
     * @return 是否将任务加入了队列
     */
    public boolean updateItemContent(String id, String content, BooleanResultCallback callback) throws RemoteException;

    /**
     * 获取语录列表
     *
     * @param callback
     * @return 是否将任务加入了队列
     */
    public boolean getCollectionList(CollectionListResultCallback callback) throws RemoteException;

    /**
     * 获取所有的语录信息，不包含分组和项的具体内容
     *
     * @return 所有的语录信息，不包含分组和项的具体内容
     */
    @WorkerThread
    public List<QuotationCollection> getAllCollectionInfoSync() ;

    /**
     * 获取所有的语录信息，不包含分组和项的具体内容
     *
     * @param callback 回调
     * @return 是否将任务加入了队列
     */
    public boolean getAllCollectionInfo(CollectionListResultCallback callback) throws RemoteException;

    /**
     * 根据语录id获取语录详细内容
     *
     * @param c_id     服务器id
     * @param callback 回调
     * @return 是否将任务加入了队列
     */
    public boolean getCollectionAllInfo(String c_id, CollectionResultCallback callback) throws RemoteException;

    /**
     * 返回某个语录的分组
     *
     * @param collectionId 语录内部id
     * @param callback     回调
     * @return 是否将任务加入了队列
     */
    public boolean getGroupList(String collectionId, GroupListResultCallback callback) throws RemoteException;

    /**
     * 返回某个分组的项
     *
     * @param groupId  分组id
     * @param callback 回调
     * @return 是否将任务加入了队列
     */
    public boolean getItemList(String groupId, ItemListResultCallback callback) throws RemoteException;

    /**
     * 排序语录列表
     *
     * @param list 语录排序后的 列表
     * @return 是否将任务加入了队列
     */
    public boolean sortCollection(List<QuotationCollection> list) throws RemoteException;

    /**
     * 分组排序
     *
     * @param list 某个语录下分组排序后的 列表
     * @return 是否将任务加入了队列
     */
    public boolean sortGroup(List<QuotationGroup> list) throws RemoteException;

    /**
     * 项排序
     *
     * @param list 语录分组下项排序后的 列表
     * @return 是否将任务加入了队列
     */
    public boolean sortItem(List<QuotationItem> list) throws RemoteException;


    /**
     * 获取 服务器 语录的版本号 cid
     *
     * @param cid 服务器 语录 id
     * @param callback 回调
     */
    boolean getCollectionVersionByCid(String cid, StringResultCallback callback) throws RemoteException;

    /**
     * 获取语录版本号 根据id
     *
     * @param id 本地数据库id
     * @param callback  回调
     */
    boolean getCollectionVersionById(String id, StringResultCallback callback) throws RemoteException;

    /**
     * Unlike the callback methods, export and import return the service's own boolean. In Wrapper,
     * false can mean either no binder or a false answer from the binder.
     */
    boolean exportQuotationToJsonFile(List<QuotationCollection> exportQuotationList, String path) throws RemoteException;
    boolean importQuotationFromJsonFile(String path, boolean cloudId, boolean keepOriginal) throws RemoteException;
    /**
     * release and deleteDBData return nothing, so a caller cannot tell whether the call was
     * forwarded or dropped for lack of a binder.
     */
    void release() throws RemoteException;
    void deleteDBData() throws RemoteException;

    void getItemCount(String groupId, StringResultCallback callback) throws RemoteException;

    // 批量添加语录
    boolean addCollectionListSync(List<QuotationCollection> list) throws RemoteException;

    // 更新收藏量点赞量
    boolean updateCollectionDownloadAndPraise(String cid, int downloadCount, int praiseCount, boolean isUpvote) throws RemoteException;

    // 更新语录
    boolean updateCollectionsSync(QuotationCollection collection) throws RemoteException;

    // 批量更新语录
    boolean updateCollectionsSync(List<QuotationCollection> collections) throws RemoteException;

    // 获取快捷短语的大小
    boolean getSize(StringResultCallback callback)throws RemoteException;

    /**
     * Adapts an IBinder to this interface on top of RemoteBinderWrapper, which holds mBinder and
     * the death reason.
     */
    public class Wrapper extends RemoteBinderWrapper implements IRemoteQuotationManager {

        /**
         * Typed view of the current binder. Every forwarding method checks it first, so after
         * onDestroy sets it to null, calls are dropped rather than failing with a
         * NullPointerException.
         */
        private IQuotationManagerBinder mQuotationManagerBinder;

        /**
         * The binder and deathReason go to the base class, and the typed interface is built from
         * the same binder. If asInterface yields null, every method behaves as if disconnected.
         */
        public Wrapper(IBinder binder, String deathReason) {
            super(binder, deathReason);
            mQuotationManagerBinder = IQuotationManagerBinder.Stub.asInterface(binder);
        }

        /**
         * Rebuilds the typed interface from the base class's current mBinder. Without this step,
         * calls would keep going to the previous binder.
         */
        @Override
        public void onBinderChange() {
            mQuotationManagerBinder = IQuotationManagerBinder.Stub.asInterface(mBinder);
        }

        /**
         * Clears only the typed reference. The methods below then return their disconnected
         * values.
         */
        @Override
        public void onDestroy() {
            mQuotationManagerBinder = null;
        }

        /**
         * true only means the request reached the binder, and the new collection's ID arrives
         * later through callback. A RemoteException from the binder is not caught and reaches the
         * caller.
         */
        @Override
        public boolean createNewCollection(String name, StringResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.createNewCollection(name, callback);
            return true;
        }

        @Override
        public boolean createNewGroup(String collectionId, String name, StringResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.createNewGroup(collectionId, name, callback);
            return true;
        }

        @Override
        public boolean createNewItem(String groupId, String content, StringResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.createNewItem(groupId, content, callback);
            return true;
        }

        /**
         * The ids array goes through unchecked, so a null or empty array is left to the service to
         * handle.
         */
        @Override
        public boolean deleteCollections(String[] ids, BooleanResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.deleteCollections(ids, callback);
            return true;
        }

        @Override
        public boolean deleteGroups(String[] ids, BooleanResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.deleteGroups(ids, callback);
            return true;
        }

        @Override
        public boolean deleteItems(String[] ids, BooleanResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.deleteItems(ids, callback);
            return true;
        }

        /**
         * Every field is passed through unchanged, and nothing here checks for null or empty
         * values.
         */
        @Override
        public boolean updateCollectionInfo(String id, String name, String desc, String cover, BooleanResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.updateCollectionInfo(id, name,desc,cover,callback);
            return true;
        }

        @Override
        public boolean updateGroupName(String id, String groupName, BooleanResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.updateGroupName(id, groupName,callback);
            return true;
        }

        @Override
        public boolean updateItemContent(String id, String content, BooleanResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.updateItemContent(id, content,callback);
            return true;
        }

        /**
         * Returns true once forwarded. The list itself arrives only through callback.
         */
        @Override
        public boolean getCollectionList(CollectionListResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.getCollectionList(callback);
            return true;
        }

        /**
         * Never throws RemoteException. A null binder and a remote failure both yield a new empty
         * list, so callers cannot tell either case apart from having no collections. Because the
         * binder call blocks until the service answers, this method should run off the main
         * thread.
         */
        @Override
        public List<QuotationCollection> getAllCollectionInfoSync() {
            if (mQuotationManagerBinder == null) {
                return new ArrayList<>(0);
            }
            try {
                return mQuotationManagerBinder.getAllCollectionInfoSync();
            } catch (RemoteException e) {
                return new ArrayList<>(0);
            }
        }

        @Override
        public boolean getAllCollectionInfo(CollectionListResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.getAllCollectionInfo(callback);
            return true;
        }

        @Override
        public boolean getCollectionAllInfo(String c_id, CollectionResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.getCollectionAllInfo(c_id, callback);
            return true;
        }

        @Override
        public boolean getGroupList(String collectionId, GroupListResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.getGroupList(collectionId, callback);
            return true;
        }

        @Override
        public boolean getItemList(String groupId, ItemListResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.getItemList(groupId, callback);
            return true;
        }

        /**
         * Returns true after forwarding the reordered list, but nothing reports whether the
         * service applied the new order.
         */
        @Override
        public boolean sortCollection(List<QuotationCollection> list) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.sortCollection(list);
            return true;
        }

        @Override
        public boolean sortGroup(List<QuotationGroup> list) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.sortGroup(list);
            return true;
        }

        @Override
        public boolean sortItem(List<QuotationItem> list) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.sortItem(list);
            return true;
        }

        @Override
        public boolean getCollectionVersionByCid(String cid, StringResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.getCollectionVersionByCid(cid, callback);
            return true;
        }

        @Override
        public boolean getCollectionVersionById(String id, StringResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.getCollectionVersionById(id, callback);
            return true;
        }

        /**
         * Returns the binder's own result instead of a fixed true.
         */
        @Override
        public boolean exportQuotationToJsonFile(List<QuotationCollection> list, String path) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            return mQuotationManagerBinder.exportQuotationToJsonFile(list, path);
        }

        /**
         * Both flags are passed through unchanged, and their effect is decided by the service.
         */
        @Override
        public boolean importQuotationFromJsonFile(String path, boolean cloudId, boolean keepOriginal) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            return mQuotationManagerBinder.importQuotationFromJsonFile(path, cloudId, keepOriginal);
        }

        /**
         * Does nothing without a binder. It also keeps the typed reference, so calls made after
         * release are still forwarded.
         */
        @Override
        public void release() throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return;
            }
            mQuotationManagerBinder.release();
        }

        /**
         * Without a binder it returns silently and deletes nothing.
         */
        @Override
        public void deleteDBData() throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return;
            }
            mQuotationManagerBinder.deleteDBData();
        }

        /**
         * Without a binder it returns without ever invoking callback, so a caller waiting for the
         * count gets no answer.
         */
        @Override
        public void getItemCount(String collectionId, StringResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return ;
            }
            mQuotationManagerBinder.getItemCount(collectionId, callback);
        }

        /**
         * Returns the binder's result, so false can also come from the service.
         */
        @Override
        public boolean addCollectionListSync(List<QuotationCollection> list) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            return mQuotationManagerBinder.addCollectionListSync(list);
        }

        /**
         * Returns true after forwarding and does not look at any result of the binder call.
         */
        @Override
        public boolean updateCollectionDownloadAndPraise(String cid, int downloadCount, int praiseCount, boolean isUpvote) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            mQuotationManagerBinder.updateCollectionDownloadAndPraise(cid,downloadCount,praiseCount,isUpvote);
            return true;
        }

        @Override
        public boolean updateCollectionsSync(List<QuotationCollection> collections) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            return mQuotationManagerBinder.updateCollectionsSync(collections);
        }

        /**
         * Wraps the single collection in a one-element list and takes the same path as the list
         * overload. A null collection therefore becomes a list holding one null element.
         */
        @Override
        public boolean updateCollectionsSync(QuotationCollection collection) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            List<QuotationCollection> collections = new ArrayList();
            collections.add(collection);
            return mQuotationManagerBinder.updateCollectionsSync(collections);
        }

        /**
         * The boolean comes from the binder, while the size itself is delivered through callback.
         */
        @Override
        public boolean getSize(StringResultCallback callback) throws RemoteException {
            if (mQuotationManagerBinder == null) {
                return false;
            }
            return mQuotationManagerBinder.getSize(callback);
        }
    }

}
