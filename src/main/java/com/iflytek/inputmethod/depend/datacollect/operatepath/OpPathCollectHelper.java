package com.iflytek.inputmethod.depend.datacollect.operatepath;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Records the user's recent operation path (function keys pressed, keyboard tabs selected) for
 * the operation statistics; the newest operations are kept.
 */
public final class OpPathCollectHelper {

    private static final int MAX_STEPS = 50;
    private static final Deque<String> PATH = new ArrayDeque<>();

    private OpPathCollectHelper() {
    }

    public static boolean isNeedCollect() {
        return true;
    }

    public static void onFuncKeyPress(int keyCode) {
        add("key:" + keyCode);
    }

    public static void onKbdTabSelect(String tab) {
        add("tab:" + tab);
    }

    private static synchronized void add(String step) {
        if (PATH.size() >= MAX_STEPS) {
            PATH.removeFirst();
        }
        PATH.addLast(step);
    }
}
