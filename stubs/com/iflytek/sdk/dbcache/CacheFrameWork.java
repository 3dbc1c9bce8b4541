/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers: opens the configured database and makes it the one that the registered cache classes
 * read and write.
 */
package com.iflytek.sdk.dbcache;

import android.content.Context;

import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.dbcache.db.DiskCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheFrameWork {

    private static final Map<Class<?>, DiskCache> REGISTRY = new ConcurrentHashMap<>();

    private DiskCache diskCache;

    public CacheFrameWork() {
    }

    protected void init(CacheConfiguration configuration, Context context) {
        diskCache = new DiskCache(context.getApplicationContext(), configuration.getCacheDbName(),
                configuration.getDbCacheVersion());
        for (Class<? extends DataCache> cacheClass : configuration.getCaches().keySet()) {
            REGISTRY.put(cacheClass, diskCache);
        }
    }

    static DiskCache diskCacheFor(Class<?> cacheClass) {
        for (Class<?> c = cacheClass; c != null && c != Object.class; c = c.getSuperclass()) {
            DiskCache disk = REGISTRY.get(c);
            if (disk != null) {
                return disk;
            }
        }
        return null;
    }
}
