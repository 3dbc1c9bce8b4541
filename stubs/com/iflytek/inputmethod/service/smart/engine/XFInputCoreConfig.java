/*
 * Stand-in for the native decoding engine (generalcore): its integer settings, kept by key and
 * read by the engine's stand-ins (1: the input mode, 9: traditional characters).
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

    /** The setting's value, 0 when never set. */
    static int value(int key) {
        return VALUES.getOrDefault(key, 0);
    }
}
