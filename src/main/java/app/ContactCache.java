/*
 * Stores contact entries in one local database table and sends every read and write through two
 * command objects, whose first argument is a numeric op code. The public methods at the bottom
 * pack an op code and its arguments into an Object array. They wrap the shared read or write
 * runnable with obtainCustomTask and hand it to the base class, either asynchronously or
 * synchronously. The base class then calls execute with a DiskCache, and execute dispatches on the
 * op code to one of the query or mutation helpers. Rows are keyed by the name column c_n, so
 * upserts, updates and deletes all match rows by name.
 */
package app;

import android.text.TextUtils;

import com.iflytek.sdk.dbcache.CustomTask;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;
import com.iflytek.sdk.dbcache.db.DiskCache;
import com.iflytek.sdk.dbcache.handler.CustomRunnable;
import com.iflytek.sdk.dbcache.handler.OnCacheDataLoadListener;
import com.iflytek.sdk.dbcache.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactCache extends DataCache<ContactCacheEntry> {
    /**
     * Both task fields start null and are created lazily by the first post that needs them, then
     * reused for every later task; release clears them again.
     */
    public ContactWriteTask writeTask;
    public ContactReadTask readTask;

    /**
     * Read op codes: 1 all rows with a listener, 2 rows for one name with a listener, 3 all rows
     * with a listener that gets names, 4 all rows, 5 rows for one name, 6 all rows, 7 all rows
     * through queryAllBrief. The values after the code are the arguments that case needs, in
     * order.
     */
    public class ContactReadTask implements CustomRunnable {
        @Override
        public Object execute(DiskCache dbHelper, Object[] args) {
            return runRead(dbHelper, args);
        }

        @Override
        public Object quickExecute(Object[] args) {
            return runQuickRead(args);
        }

        /**
         * Reads have no quick path, so quickExecute yields null and results come only from
         * execute.
         */
        public List<ContactCacheEntry> runQuickRead(Object... args) {
            return null;
        }

        public List<ContactCacheEntry> runRead(DiskCache dbHelper, Object... args) {
            List<ContactCacheEntry> cacheData = null;
            do {
                // A null argument array returns null. An empty array fails on args[0] with
                // ArrayIndexOutOfBoundsException, and a non-Integer op code fails with
                // ClassCastException.
                if (args == null) {
                    break;
                }
                int type = (Integer) args[0];
                // There is no default branch, so an unknown code such as 9 leaves cacheData null.
                // Example: postRead(2, "Ann", l) reaches case 2, which loads the rows whose c_n is
                // Ann and also passes them to l.
                switch (type) {
                    case 1:
                        OnCacheDataLoadListener<ContactCacheEntry> listener = (OnCacheDataLoadListener<ContactCacheEntry>) args[1];
                        cacheData = queryAll(dbHelper, listener);
                        break;
                    case 2:
                        String key = (String) args[1];
                        OnCacheDataLoadListener<ContactCacheEntry> result = (OnCacheDataLoadListener<ContactCacheEntry>) args[2];
                        cacheData = queryByName(dbHelper, key, result);
                        break;
                    case 3:
                        OnCacheDataLoadListener<String> nameListener = (OnCacheDataLoadListener<String>) args[1];
                        cacheData = queryNames(dbHelper, nameListener);
                        break;
                    // Case 4 returns full entries, not names; queryAllNames turns them into names
                    // with extractNames after the task returns.
                    case 4:
                        cacheData = queryNames(dbHelper, null);
                        break;
                    case 5:
                        key = (String) args[1];
                        cacheData = queryByName(dbHelper, key, null);
                        break;
                    case 6:
                        cacheData = queryAll(dbHelper, null);
                        break;
                    case 7:
                        cacheData = queryAllBrief(dbHelper);
                        break;
                }
            } while (false);
            return cacheData;
        }
    }


    /**
     * Write op codes: 1 upsert one, 2 upsert a list, 3 delete by name, 4 delete by a list of
     * names, 5 update one, 6 update a list, 7 delete all rows. args[1] carries the single argument
     * each case needs.
     */
    public class ContactWriteTask implements CustomRunnable {
        @Override
        public Object execute(DiskCache dbHelper, Object[] args) {
            return runWrite(dbHelper, args);
        }

        @Override
        public Object quickExecute(Object[] args) {
            return runQuick(args);
        }

        /**
         * Quick writes are not supported and yield null.
         */
        public Boolean runQuick(Object... args) {
            return null;
        }

        public Boolean runWrite(DiskCache dbHelper, Object... args) {
            Boolean result = null;
            do {
                // Unlike reads, both a null argument array and an unknown op code give false
                // rather than null.
                if (args == null) {
                    result = false;
                    break;
                }
                int type = (Integer) args[0];
                switch (type) {
                    case 1:
                        ContactCacheEntry item = (ContactCacheEntry) args[1];
                        result = upsertOne(dbHelper, item);
                        break;
                    case 2:
                        List<ContactCacheEntry> items = (List<ContactCacheEntry>) args[1];
                        result = upsertAll(dbHelper, items);
                        break;
                    case 3:
                        String name = (String) args[1];
                        result = removeByName(dbHelper, name);
                        break;
                    case 4:
                        List<String> names = (List<String>) args[1];
                        result = removeByNames(dbHelper, names);
                        break;
                    case 5:
                        item = (ContactCacheEntry) args[1];
                        result = updateOne(dbHelper, item);
                        break;
                    case 6:
                        items = (List<ContactCacheEntry>) args[1];
                        result = updateAll(dbHelper, items);
                        break;
                    case 7:
                        result = clearAll(dbHelper);
                        break;
                    default:
                        result = false;
                        break;
                }
            } while (false);
            return result;
        }

    }


    /**
     * Deletes every row of the entry table. It returns false only when no DiskCache is supplied.
     */
    public Boolean clearAll(DiskCache dbHelper) {
        Boolean result = null;
        do {
            if (dbHelper == null) {
                result = false;
                break;
            }
            dbHelper.delete(ContactCacheEntry.class);
            result = true;
        } while (false);
        return result;
    }


    /**
     * Updates, one item at a time, the row whose c_n equals each item's name. Items with no
     * matching row are not inserted, and true is returned even if some updates matched nothing.
     */
    public Boolean updateAll(DiskCache dbHelper, List<ContactCacheEntry> items) {
        Boolean result = null;
        do {
            if (dbHelper == null || BaseUtils.isNullOrEmpty(items)) {
                result = false;
                break;
            }
            for (ContactCacheEntry item : items) {
                dbHelper.update(item, "c_n = ? ", item.getName());
            }
            result = true;
        } while (false);
        return result;
    }


    /**
     * A null item gives false. Otherwise the row with the item's name is updated and true is
     * returned.
     */
    public Boolean updateOne(DiskCache dbHelper, ContactCacheEntry item) {
        Boolean result = null;
        do {
            if (item == null) {
                result = false;
                break;
            }
            dbHelper.update(item, "c_n = ? ", item.getName());
            result = true;
        } while (false);
        return result;
    }

    /**
     * Deletes names one at a time through removeByName, which skips empty names through its own
     * check. The per-name results are ignored, so any non-empty list returns true.
     */
    public Boolean removeByNames(DiskCache dbHelper, List<String> names) {
        Boolean result = null;
        do {
            if (dbHelper == null || BaseUtils.isNullOrEmpty(names)) {
                result = false;
                break;
            }
            for (String name : names) {
                removeByName(dbHelper, name);
            }
            result = true;
        } while (false);
        return result;
    }


    public Boolean removeByName(DiskCache dbHelper, String key) {
        Boolean result = null;
        do {
            if (dbHelper == null || TextUtils.isEmpty(key)) {
                result = false;
                break;
            }
            dbHelper.delete(ContactCacheEntry.class, "c_n = ? ", key);
            result = true;
        } while (false);
        return result;
    }


    /**
     * Upserts a batch by name. A null DiskCache or an empty batch gives false.
     */
    public Boolean upsertAll(DiskCache dbHelper, List<ContactCacheEntry> items) {
        Boolean result = null;
        do {
            if (dbHelper == null || BaseUtils.isNullOrEmpty(items)) {
                result = false;
                break;
            }
            // The whole table is loaded once. When it holds no rows, the batch is inserted
            // directly without any name matching.
            List<ContactCacheEntry> cacheDatas = dbHelper.find(ContactCacheEntry.class, null);
            if (BaseUtils.isNullOrEmpty(cacheDatas)) {
                dbHelper.insertAll(items);
            } else {
                List<ContactCacheEntry> newEntries = new ArrayList<ContactCacheEntry>();
                List<ContactCacheEntry> existingEntries = new ArrayList<ContactCacheEntry>();
                // Each item's name is compared linearly against every stored row, so the cost
                // grows with batch size times table size. Example: stored A and B with batch A and
                // C gives newEntries [C], inserted in one call, and existingEntries [A], updated
                // by name.
                for (ContactCacheEntry item : items) {
                    boolean isExits = false;
                    for (ContactCacheEntry data : cacheDatas) {
                        if (data.getName().equals(item.getName())) {
                            isExits = true;
                            break;
                        }
                    }
                    if (isExits) {
                        existingEntries.add(item);
                    } else {
                        newEntries.add(item);
                    }
                }
                dbHelper.insertAll(newEntries);
                for (ContactCacheEntry item : existingEntries) {
                    dbHelper.update(item, "c_n = ? ", item.getName());
                }
            }
            result = true;
        } while (false);
        return result;
    }

    /**
     * Looks up the row by name first, so a new name is inserted and an existing one is overwritten
     * in place. For a new row the result is whatever insert reports; after an update it is true.
     */
    public Boolean upsertOne(DiskCache dbHelper, ContactCacheEntry item) {
        Boolean result = null;
        do {
            if (dbHelper == null || item == null) {
                result = false;
                break;
            }
            ClusterQuery.Builder builder = new ClusterQuery.Builder();
            builder.where("c_n = ? ", item.getName());
            List<ContactCacheEntry> cacheDatas = dbHelper.find(ContactCacheEntry.class, builder.build());
            if (BaseUtils.isNullOrEmpty(cacheDatas)) {
                result = dbHelper.insert(item);
            } else {
                dbHelper.update(item, "c_n = ? ", item.getName());
                result = true;
            }
        } while (false);
        return result;
    }

    /**
     * Loads every row. If a listener is given, it receives the same list with false as the second
     * flag before the list is returned.
     */
    public List<ContactCacheEntry> queryAll(DiskCache dbHelper, OnCacheDataLoadListener<ContactCacheEntry> listener) {
        List<ContactCacheEntry> cacheDatas = null;
        do {
            if (dbHelper == null) {
                break;
            }
            cacheDatas = dbHelper.find(ContactCacheEntry.class, null);
            if (listener != null) {
                listener.onDataLoaded(cacheDatas, false);
            }
        } while (false);
        return cacheDatas;
    }

    /**
     * A null DiskCache or an empty key returns null without querying the table or calling the
     * listener.
     */
    public List<ContactCacheEntry> queryByName(DiskCache dbHelper, String key, OnCacheDataLoadListener<ContactCacheEntry> listener) {
        List<ContactCacheEntry> cacheDatas = null;
        do {
            if (dbHelper == null || TextUtils.isEmpty(key)) {
                break;
            }
            ClusterQuery.Builder builder = new ClusterQuery.Builder();
            builder.where("c_n = ? ", key);
            cacheDatas = dbHelper.find(ContactCacheEntry.class, builder.build());
            if (listener != null) {
                listener.onDataLoaded(cacheDatas, false);
            }
        } while (false);
        return cacheDatas;
    }

    /**
     * Loads all rows. The caller gets the entries, while the listener gets only their names, built
     * by extractNames in the same order.
     */
    public List<ContactCacheEntry> queryNames(DiskCache dbHelper, OnCacheDataLoadListener<String> listener) {
        List<ContactCacheEntry> cacheDatas = null;
        do {
            if (dbHelper == null) {
                break;
            }
            ClusterQuery.Builder builder = new ClusterQuery.Builder();
            builder.select("c_n");
            cacheDatas = dbHelper.find(ContactCacheEntry.class, null);
            if (listener != null) {
                listener.onDataLoaded(extractNames(cacheDatas), false);
            }
        } while (false);
        return cacheDatas;
    }

    /**
     * Serves read op code 7 by returning all rows, with no listener involved.
     */
    public List<ContactCacheEntry> queryAllBrief(DiskCache dbHelper) {
        List<ContactCacheEntry> cacheDatas = null;
        do {
            if (dbHelper == null) {
                break;
            }
            ClusterQuery.Builder builder = new ClusterQuery.Builder();
            builder.select("c_i", "c_t");
            cacheDatas = dbHelper.find(ContactCacheEntry.class, null);
        } while (false);
        return cacheDatas;
    }

    /**
     * Keeps the entries' order. A null input gives null, and an empty list gives an empty list.
     */
    public List<String> extractNames(List<ContactCacheEntry> entries) {
        List<String> keys = null;
        do {
            if (entries == null) {
                break;
            }
            keys = new ArrayList<String>(entries.size());
            for (ContactCacheEntry entry : entries) {
                keys.add(entry.getName());
            }
        } while (false);
        return keys;
    }


    //=============public===========


    public void saveAllAsync(List<ContactCacheEntry> items) {
        // A null or empty batch posts nothing.
        if (!BaseUtils.isNullOrEmpty(items)) {
            postWrite(new Object[]{2, items});
        }
    }

    /**
     * The parameters go on the task returned by obtainCustomTask, not on the shared runnable,
     * which only dispatches on whatever arguments it is given.
     */
    public void postWrite(Object... params) {
        if (writeTask == null) {
            writeTask = new ContactWriteTask();
        }
        CustomTask task = obtainCustomTask(writeTask);
        task.setParams(params);
        postTaskAsync(task);
    }

    public void postRead(Object... params) {
        if (readTask == null) {
            readTask = new ContactReadTask();
        }
        CustomTask task = obtainCustomTask(readTask);
        task.setParams(params);
        postTaskAsync(task);
    }

    /**
     * Queues write op code 7, which deletes every row.
     */
    public void clearAsync() {
        postWrite(new Object[]{7});
    }

    /**
     * Runs read op code 4 synchronously and converts the returned entries to names. A null task
     * result gives null.
     */
    public List<String> queryAllNames() {
        List<String> result = null;
        do {
            if (readTask == null) {
                readTask = new ContactReadTask();
            }
            CustomTask task = obtainCustomTask(readTask);
            task.setParams(4);
            List<ContactCacheEntry> gpsInfos = (List<ContactCacheEntry>) postTaskSync(task);
            result = extractNames(gpsInfos);
        } while (false);
        return result;
    }

    /**
     * An empty key or a missing listener is ignored. Matches arrive only through the listener,
     * since nothing is returned.
     */
    public void queryByNameAsync(String key, OnCacheDataLoadListener<ContactCacheEntry> listener) {
        do {
            if (TextUtils.isEmpty(key) || listener == null) {
                break;
            }
            postRead(new Object[]{2, key, listener});
        } while (false);
    }

    /**
     * Uses op code 5, so no listener is involved. An empty key returns null before any task is
     * obtained.
     */
    public List<ContactCacheEntry> queryByNameSync(String key) {
        List<ContactCacheEntry> result = null;
        do {
            if (TextUtils.isEmpty(key)) {
                break;
            }
            if (readTask == null) {
                readTask = new ContactReadTask();
            }
            CustomTask task = obtainCustomTask(readTask);
            task.setParams(5, key);
            List<ContactCacheEntry> gpsInfos = (List<ContactCacheEntry>) postTaskSync(task);
            result = gpsInfos;
        } while (false);
        return result;
    }

    /**
     * Runs read op code 6 synchronously and returns the task result cast to an entry list.
     */
    public List<ContactCacheEntry> queryAllSync() {
        List<ContactCacheEntry> result = null;
        do {
            if (readTask == null) {
                readTask = new ContactReadTask();
            }
            CustomTask task = obtainCustomTask(readTask);
            task.setParams(6);
            List<ContactCacheEntry> gpsInfos = (List<ContactCacheEntry>) postTaskSync(task);
            result = gpsInfos;
        } while (false);
        return result;
    }

    /**
     * Runs read op code 7 synchronously, the same way queryAllSync runs op code 6.
     */
    public List<ContactCacheEntry> queryBriefSync() {
        List<ContactCacheEntry> result = null;
        do {
            if (readTask == null) {
                readTask = new ContactReadTask();
            }
            CustomTask task = obtainCustomTask(readTask);
            task.setParams(7);
            List<ContactCacheEntry> gpsInfos = (List<ContactCacheEntry>) postTaskSync(task);
            result = gpsInfos;
        } while (false);
        return result;
    }


    /**
     * Only drops the shared runnables. The next post or synchronous query builds new ones, so the
     * cache keeps working after this call.
     */
    public void release() {
        readTask = null;
        writeTask = null;
    }
}
