/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers: a piece of work run against the database (or without it, when there is none).
 */
package com.iflytek.sdk.dbcache.handler;

import com.iflytek.sdk.dbcache.db.DiskCache;

public interface CustomRunnable {

    Object execute(DiskCache dbHelper, Object[] args);

    /** Runs when there is no database to run against. */
    Object quickExecute(Object[] args);
}
