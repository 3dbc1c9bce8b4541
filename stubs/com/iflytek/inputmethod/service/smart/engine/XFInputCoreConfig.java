/*
 * Stand-in for the native decoding engine (generalcore): its integer settings, kept by key.
 */
package com.iflytek.inputmethod.service.smart.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class XFInputCoreConfig {

    private static final Map<Integer, Integer> VALUES = new ConcurrentHashMap<>();

    private XFInputCoreConfig() {
    }

    public static int nativeSetInt(int key, int value) {
        VALUES.put(key, value);
        return 0;
    }
}
