/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers: the database file, its version and the data caches that live in it.
 */
package com.iflytek.sdk.dbcache.core;

import com.iflytek.sdk.dbcache.DataCache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CacheConfiguration {

    private final String dbName;
    private final int dbVersion;
    private final Map<Class<? extends DataCache>, Integer> caches;

    private CacheConfiguration(Builder builder) {
        dbName = builder.dbName;
        dbVersion = builder.dbVersion;
        caches = builder.caches;
    }

    public String getCacheDbName() {
        return dbName;
    }

    public int getDbCacheVersion() {
        return dbVersion;
    }

    /** The registered data cache classes with the flags they were registered with. */
    public Map<Class<? extends DataCache>, Integer> getCaches() {
        return caches;
    }

    public static final class Builder {

        private String dbName = "cache.db";
        private int dbVersion = 1;
        private final Map<Class<? extends DataCache>, Integer> caches = new LinkedHashMap<>();

        public Builder setCacheDbName(String name) {
            dbName = name;
            return this;
        }

        public Builder setDbCacheVersion(int version) {
            dbVersion = version;
            return this;
        }

        public Builder registerCache(Class<? extends DataCache> cacheClass, int flags) {
            caches.put(cacheClass, flags);
            return this;
        }

        public CacheConfiguration build() {
            return new CacheConfiguration(this);
        }
    }
}
