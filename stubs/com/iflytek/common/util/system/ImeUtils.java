/*
 * Stand-in for the maker's utility library (com.iflytek.common.util.system), written from its
 * callers: where this input method stands among the system's input methods, and whether an
 * editor's info names an editor to serve.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public final class ImeUtils {

    /** This input method is not enabled in the system settings. */
    public static final int STATE_NOT_ENABLED = 0;
    /** Enabled, but another input method is the default. */
    public static final int STATE_ENABLED = 1;
    /** The system's default input method. */
    public static final int STATE_DEFAULT = 2;

    private ImeUtils() {
    }

    public static int getOurInputMethodState(Context context) {
        String ourPackage = context.getPackageName();
        String defaultIme = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        if (defaultIme != null && defaultIme.startsWith(ourPackage + "/")) {
            return STATE_DEFAULT;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            List<InputMethodInfo> enabled = imm.getEnabledInputMethodList();
            if (enabled != null) {
                for (InputMethodInfo info : enabled) {
                    if (ourPackage.equals(info.getPackageName())) {
                        return STATE_ENABLED;
                    }
                }
            }
        }
        return STATE_NOT_ENABLED;
    }

    /** The editor info is there and names the package of the editor being served. */
    public static boolean isEditorInfoValid(EditorInfo editorInfo) {
        return editorInfo != null && !TextUtils.isEmpty(editorInfo.packageName);
    }
}
