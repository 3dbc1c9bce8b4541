/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers.
 */
package com.iflytek.sdk.dbcache.util;

import java.util.Collection;

public final class BaseUtils {

    private BaseUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
