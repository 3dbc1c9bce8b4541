package com.iflytek.inputmethod.depend.datacollect.testhelper;

import android.content.Context;

/**
 * Hook for the maker's in-house test helper, which is not part of this build; nothing is started.
 */
public final class TestHelperWrapper {

    private TestHelperWrapper() {
    }

    public static void init(Context context) {
    }
}
