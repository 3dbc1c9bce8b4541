/*
 * Binder stub that lets a client work with the phrase collections. Each incoming call fetches the
 * QuotationManager for the application context of FIGI.getBundleContext() and forwards to it.
 * Results that arrive later go back through wrapper objects or small callbacks. These skip a null
 * client callback and drop the result if the binder call throws RemoteException. A few calls
 * return the manager's answer directly. JSON export and import read and write files themselves
 * with Gson in UTF-8.
 */
package com.iflytek.inputmethod.input.process.quotation.persistence;

import android.os.RemoteException;

import app.CollectionListResultDispatcher;
import app.CollectionListResultNotifier;
import app.CollectionResultWrapper;
import app.GroupListResultWrapper;
import app.QuotationManager;
import app.StringResultCallbackWrapper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.quotation.IQuotationManagerBinder;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.BooleanResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.CollectionResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.GroupListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.ItemListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnBooleanResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnItemListResultCallback;
import com.iflytek.inputmethod.depend.input.quotation.interfaces.StringResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Service side of IQuotationManagerBinder: hands each call to the shared QuotationManager and
 * relays its results to the caller's binder callbacks.
 */
public class RemoteQuotationManagerImpl extends IQuotationManagerBinder.Stub {

    /**
     * The manager is fetched on every call rather than kept in a field, so this stub holds no
     * reference of its own to it.
     */
    private QuotationManager manager() {
        return QuotationManager.Companion.getInstance(FIGI.getBundleContext().getApplicationContext());
    }

    /**
     * Adapts the manager's local boolean callback to the client's binder callback. A null callback
     * means nobody hears the result. A RemoteException, as from a client that has died, loses only
     * that one answer.
     */
    private OnBooleanResultCallback booleanResult(final BooleanResultCallback callback) {
        return new OnBooleanResultCallback() {
            @Override
            public void resultBack(boolean success) {
                if (callback != null) {
                    try {
                        callback.resultBack(success);
                    } catch (RemoteException e) {
                        // The remote side is unreachable; the result is dropped.
                    }
                }
            }
        };
    }

    @Override
    public void createNewCollection(String name, StringResultCallback callback) {
        // The wrapper gets this stub and the client's callback; the manager calls the wrapper when
        // its string result is ready.
        manager().queryByName(name, new StringResultCallbackWrapper(this, callback));
    }

    @Override
    public void createNewGroup(String collectionId, String name, StringResultCallback callback) {
        manager().queryByCollectionAndName(collectionId, name, new StringResultCallbackWrapper(this, callback));
    }

    @Override
    public void createNewItem(String groupId, String content, StringResultCallback callback) {
        manager().queryByGroupAndContent(groupId, content, new StringResultCallbackWrapper(this, callback));
    }

    @Override
    public void deleteCollections(String[] ids, BooleanResultCallback callback) {
        // ids is passed on as given, and the outcome reaches the client through booleanResult.
        manager().deleteCollections(ids, booleanResult(callback));
    }

    @Override
    public void deleteGroups(String[] ids, BooleanResultCallback callback) {
        manager().deleteGroups(ids, booleanResult(callback));
    }

    @Override
    public void deleteItems(String[] ids, BooleanResultCallback callback) {
        manager().deleteItems(ids, booleanResult(callback));
    }

    @Override
    public void updateCollectionInfo(String id, String name, String desc, String cover, BooleanResultCallback callback) {
        manager().updateCollection(id, name, desc, cover, booleanResult(callback));
    }

    @Override
    public void updateGroupName(String id, String groupName, BooleanResultCallback callback) {
        manager().renameGroup(id, groupName, booleanResult(callback));
    }

    @Override
    public void updateItemContent(String id, String content, BooleanResultCallback callback) {
        manager().renameItem(id, content, booleanResult(callback));
    }

    @Override
    public void getCollectionList(CollectionListResultCallback callback) {
        manager().loadCollections(new CollectionListResultDispatcher(this, callback));
    }

    @Override
    public List<QuotationCollection> getAllCollectionInfoSync() {
        // This method returns a value, so the binder call keeps the client waiting until
        // getAllCollections finishes.
        return manager().getAllCollections();
    }

    @Override
    public void getAllCollectionInfo(CollectionListResultCallback callback) {
        manager().loadAllCollections(new CollectionListResultNotifier(this, callback));
    }

    @Override
    public void getCollectionAllInfo(String cId, CollectionResultCallback callback) {
        manager().loadCollection(cId, new CollectionResultWrapper(this, callback));
    }

    @Override
    public void getGroupList(String collectionId, GroupListResultCallback callback) {
        manager().loadGroups(collectionId, new GroupListResultWrapper(this, callback));
    }

    @Override
    public void getItemList(String groupId, final ItemListResultCallback callback) {
        // This is the same adaptation as booleanResult, written inline for the item list.
        manager().loadItems(groupId, new OnItemListResultCallback() {
            @Override
            public void resultBack(List<QuotationItem> items) {
                if (callback != null) {
                    try {
                        callback.resultBack(items);
                    } catch (RemoteException e) {
                        // The remote side is unreachable; the result is dropped.
                    }
                }
            }
        });
    }

    @Override
    public void sortCollection(List<QuotationCollection> list) {
        // Nothing goes back to the client; the call ends when addCollections returns.
        manager().addCollections(list);
    }

    @Override
    public void sortGroup(List<QuotationGroup> list) {
        manager().addGroups(list);
    }

    @Override
    public void sortItem(List<QuotationItem> list) {
        manager().addItems(list);
    }

    @Override
    public void getCollectionVersionByCid(String cid, StringResultCallback callback) {
        manager().loadCollectionById(cid, new StringResultCallbackWrapper(this, callback));
    }

    @Override
    public void getCollectionVersionById(String id, StringResultCallback callback) {
        manager().loadItem(id, new StringResultCallbackWrapper(this, callback));
    }

    /**
     * Writes the given collections, with their groups and items, to path as a JSON array.
     */
    @Override
    public boolean exportQuotationToJsonFile(List<QuotationCollection> list, String path) {
        // A null list or path gives false before any file is touched.
        if (list == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are created first, and if mkdirs fails the export stops with
        // false. A bare file name has no parent and resolves against the process's working
        // directory.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // try-with-resources closes the writer, and the stream under it, even when Gson throws.
        // Any failure, whether I/O or serialisation, is reported as false. An existing file at
        // path is truncated and overwritten.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(list, writer);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads a JSON array written by exportQuotationToJsonFile and saves its collections. Without
     * cloudId the collections lose their cloud ids; without keepOriginal the stored collections
     * are removed first.
     */
    @Override
    public boolean importQuotationFromJsonFile(String path, boolean cloudId, boolean keepOriginal) {
        // A null path, a directory or a missing file gives false before any reading starts.
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        List<QuotationCollection> list;
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            // The TypeToken keeps the generic ArrayList<QuotationCollection> type, which a plain
            // class literal would lose to erasure. Malformed JSON or a read error lands in the
            // catch and gives false.
            list = new Gson().fromJson(reader, new TypeToken<ArrayList<QuotationCollection>>() {}.getType());
        } catch (Exception e) {
            return false;
        }
        // Gson returns null for an empty document or for the JSON literal null, so both are turned
        // away here.
        if (list == null) {
            return false;
        }
        if (!cloudId) {
            // With cloudId false, every collection's cId is cleared before the list is handed on.
            // For example, a collection exported with a cId keeps it only when cloudId is true.
            for (QuotationCollection collection : list) {
                collection.setCId(null);
            }
        }
        if (!keepOriginal) {
            manager().flushPendingChanges();
        }
        return manager().removeCollections(list);
    }

    /**
     * The shared manager keeps no state for a client, so there is nothing to give back.
     */
    @Override
    public void release() {
    }

    @Override
    public void deleteDBData() {
        manager().flushPendingChanges();
    }

    @Override
    public void getItemCount(String groupId, StringResultCallback callback) {
        manager().loadGroupContent(groupId, new StringResultCallbackWrapper(this, callback));
    }

    @Override
    public boolean addCollectionListSync(List<QuotationCollection> list) {
        return manager().removeCollections(list);
    }

    @Override
    public boolean updateCollectionDownloadAndPraise(String cid, int downloadCount, int praiseCount, boolean isUpvote) {
        // The result is always true, whatever updateCollectionSettings does with the counts.
        manager().updateCollectionSettings(cid, downloadCount, praiseCount, isUpvote);
        return true;
    }

    @Override
    public boolean updateCollectionsSync(List<QuotationCollection> collections) {
        // The manager's own boolean goes back to the client.
        return manager().insertCollections(collections);
    }

    @Override
    public boolean getSize(StringResultCallback callback) {
        manager().loadCollectionNames(new StringResultCallbackWrapper(this, callback));
        // true only means the request was handed on; the names come later through callback.
        return true;
    }
}
