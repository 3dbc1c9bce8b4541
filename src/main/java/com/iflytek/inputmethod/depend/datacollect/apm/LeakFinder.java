package com.iflytek.inputmethod.depend.datacollect.apm;

/**
 * Marks objects that should become unreachable once released, for the leak detection of debug
 * builds. The leak detection library is not part of this build (see {@link LeakHelper}), so the
 * objects are not watched.
 */
public final class LeakFinder {

    private LeakFinder() {
    }

    public static void watchObject(Object object) {
    }
}
