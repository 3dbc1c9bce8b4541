// Stand-in for the maker's collection helper: the emptiness test that the app calls.
package com.iflytek.common.util.data;

import java.util.Collection;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
