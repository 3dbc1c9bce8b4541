/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers: a CustomRunnable with the parameters of one run.
 */
package com.iflytek.sdk.dbcache;

import com.iflytek.sdk.dbcache.db.DiskCache;
import com.iflytek.sdk.dbcache.handler.CustomRunnable;

public final class CustomTask {

    private final CustomRunnable runnable;
    private Object[] params;

    CustomTask(CustomRunnable runnable) {
        this.runnable = runnable;
    }

    public void setParams(Object... params) {
        this.params = params;
    }

    Object run(DiskCache diskCache) {
        if (diskCache == null) {
            return runnable.quickExecute(params);
        }
        return runnable.execute(diskCache, params);
    }
}
