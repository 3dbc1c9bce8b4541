/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers: base of the caches of one entity type. Its sync calls run on the caller's thread, its
 * posted tasks on the cache's own worker thread, against the database of the CacheFrameWork
 * that registered the cache class.
 */
package com.iflytek.sdk.dbcache;

import android.content.ContentValues;
import android.util.Log;

import com.iflytek.sdk.dbcache.core.ClusterQuery;
import com.iflytek.sdk.dbcache.db.DiskCache;
import com.iflytek.sdk.dbcache.handler.CustomRunnable;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class DataCache<T> {

    private static final String TAG = "DataCache";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    protected DiskCache getDiskCache() {
        return CacheFrameWork.diskCacheFor(getClass());
    }

    public List<T> syncFind(Class<T> cls, ClusterQuery query) {
        DiskCache disk = getDiskCache();
        return disk == null ? null : disk.find(cls, query);
    }

    public T syncFindFirst(Class<T> cls, ClusterQuery query) {
        DiskCache disk = getDiskCache();
        return disk == null ? null : disk.findFirst(cls, query);
    }

    public boolean syncSave(T data) {
        DiskCache disk = getDiskCache();
        return disk != null && disk.insert(data);
    }

    public boolean syncSaveAll(List<T> datas) {
        DiskCache disk = getDiskCache();
        return disk != null && disk.insertAll(datas);
    }

    public boolean syncDelete(Class<T> cls, String where, String... args) {
        DiskCache disk = getDiskCache();
        return disk != null && disk.delete(cls, where, args) > 0;
    }

    /** Each entry is a where clause followed by its values. */
    public boolean syncDeleteDatas(Class<T> cls, List<String[]> params) {
        DiskCache disk = getDiskCache();
        if (disk == null || params == null) {
            return false;
        }
        int deleted = 0;
        for (String[] param : params) {
            if (param == null || param.length == 0) {
                continue;
            }
            String[] args = new String[param.length - 1];
            System.arraycopy(param, 1, args, 0, args.length);
            deleted += disk.delete(cls, param[0], args);
        }
        return deleted > 0;
    }

    public boolean syncUpdate(T data, String where, String... args) {
        DiskCache disk = getDiskCache();
        return disk != null && disk.update(data, where, args) > 0;
    }

    public boolean syncUpdate(Class<T> cls, ContentValues values, String where, String... args) {
        DiskCache disk = getDiskCache();
        return disk != null && disk.update(cls, values, where, args) > 0;
    }

    public CustomTask obtainCustomTask(CustomRunnable runnable) {
        return new CustomTask(runnable);
    }

    public void postTaskAsync(final CustomTask task) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run(getDiskCache());
                } catch (RuntimeException e) {
                    Log.e(TAG, "task failed", e);
                }
            }
        });
    }

    public Object postTaskSync(final CustomTask task) {
        Future<Object> future = worker.submit(new java.util.concurrent.Callable<Object>() {
            @Override
            public Object call() {
                return task.run(getDiskCache());
            }
        });
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            Log.e(TAG, "task failed", e.getCause());
            return null;
        }
    }
}
