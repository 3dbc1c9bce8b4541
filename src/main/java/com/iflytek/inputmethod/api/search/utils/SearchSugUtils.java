package com.iflytek.inputmethod.api.search.utils;

import android.os.Bundle;

/**
 * Helpers for the search service's plan data.
 */
public final class SearchSugUtils {

    private SearchSugUtils() {
    }

    /**
     * The value stored under key in a search plan's extras, as text; null when the plan has no
     * extras or no value under that key.
     */
    public static String getPlanExtraStr(Bundle extra, String key) {
        if (extra == null || key == null) {
            return null;
        }
        Object value = extra.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
