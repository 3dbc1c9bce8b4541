/*
 * Holds process-wide monitor settings in static state. The close version is stored in a
 * preferences file, and only after init has run. The enabled flag lives only in memory, starts
 * true and is never written to preferences.
 */
package com.iflytek.eagleeye.settings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iflytek.common.lib.sharedPreferences.AsynSharedPreferences;

public class EagleEyeSettings {
    /**
     * 关闭eagleeye的版本
     */
    public static final String KEY_CLOSE_VERSION = "key_close_eagle_eye_version";
    private static final String PREFS_NAME = "eagle_eye";

    /**
     * 偏好设置帮助类
     */
    private static AsynSharedPreferences prefs;

    /**
     * Volatile so that a change made on one thread is seen by threads that read isEnabled, without
     * locking.
     */
    private static volatile boolean enabled = true;

    /**
     * Synchronized with an early return, so repeated or concurrent calls create the preferences
     * helper once, and later contexts are ignored.
     */
    public static synchronized void init(Context context) {
        if (prefs != null) {
            return;
        }
        prefs = new AsynSharedPreferences(context, PREFS_NAME);
    }

    @NonNull
    public static String getCloseVersion() {
        // Before init this returns an empty string rather than null, so callers never need a null
        // check.
        return prefs != null ? prefs.getString(KEY_CLOSE_VERSION, "") : "";
    }

    public static void setCloseVersion(String version) {
        // Skipped before init, and also for null or empty versions, so a stored close version
        // cannot be cleared through this method.
        if (prefs == null || TextUtils.isEmpty(version)) {
            return;
        }
        prefs.edit().putString(KEY_CLOSE_VERSION, version).commit();
    }

    public static void setEnabled(boolean controlEnabled) {
        enabled = controlEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
