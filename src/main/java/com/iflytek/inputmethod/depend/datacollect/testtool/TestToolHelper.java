package com.iflytek.inputmethod.depend.datacollect.testtool;

import android.content.Context;

/**
 * Hook for the maker's in-house test tool, which is not part of this build; nothing is started.
 */
public final class TestToolHelper {

    private TestToolHelper() {
    }

    public static void init(Context context) {
    }
}
