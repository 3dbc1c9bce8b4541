package com.iflytek.inputmethod.common.util;

import android.content.Context;

/**
 * Checks the signature of files that the input method installs. Built by LanguageInstallManager
 * with the application context it keeps for its install tasks.
 */
public class IFlyImeSignCheck {

    private final Context mContext;

    public IFlyImeSignCheck(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }
}
