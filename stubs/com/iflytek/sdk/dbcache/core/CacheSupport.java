/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers: base of every cached entity; holds the row id of the entity's table.
 */
package com.iflytek.sdk.dbcache.core;

public class CacheSupport {

    /** Row id (column _id); 0 until the entity is read from or saved to its table. */
    protected long mDbId;

    public long getDbId() {
        return mDbId;
    }

    public void setDbId(long dbId) {
        this.mDbId = dbId;
    }
}
