package com.iflytek.inputmethod.common.util;

import android.os.Build;
import android.view.View;

/**
 * Keeps the system's forced dark mode off a view that draws its own colours.
 */
public final class RejectForceDarkUtil {

    private RejectForceDarkUtil() {
    }

    public static void rejectForceDark(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(false);
        }
    }
}
