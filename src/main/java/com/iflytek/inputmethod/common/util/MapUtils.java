package com.iflytek.inputmethod.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the small string maps that the log calls take: {@code MapUtils.create().append(k, v).map()}.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static MapWrapper<String, String> create() {
        return new MapWrapper<>();
    }

    public static class MapWrapper<K, V> {

        private final Map<K, V> mMap = new HashMap<>();

        public MapWrapper<K, V> append(K key, V value) {
            mMap.put(key, value);
            return this;
        }

        /** Adds every entry of {@code entries}; null adds nothing. */
        public MapWrapper<K, V> append(Map<K, V> entries) {
            if (entries != null) {
                mMap.putAll(entries);
            }
            return this;
        }

        public Map<K, V> map() {
            return mMap;
        }
    }
}
