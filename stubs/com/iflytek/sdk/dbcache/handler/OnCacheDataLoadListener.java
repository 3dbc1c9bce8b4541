/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers: receives rows read from a cache, or the error.
 */
package com.iflytek.sdk.dbcache.handler;

import java.util.List;

public interface OnCacheDataLoadListener<T> {

    void onDataLoaded(List<T> list, boolean isCaching);

    void onError(Exception exception);
}
