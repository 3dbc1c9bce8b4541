package com.iflytek.inputmethod.depend.datacollect.bugly;

import android.os.Build;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashCollectorHelper;

/**
 * The facts every crash report carries: the ROM, whether the input manager was set up, and the
 * skin in use.
 */
public final class BuglyCrashConstants {

    static final String KEY_ROM = "rom";
    static final String KEY_IME_MANAGER_INIT = "ime_manager_init";
    static final String KEY_SKIN_ID = "skin_id";

    private BuglyCrashConstants() {
    }

    public static void recordRomInfo() {
        CrashCollectorHelper.putUserData(KEY_ROM, Build.MANUFACTURER + " " + Build.MODEL + " " + Build.DISPLAY
                + " sdk " + Build.VERSION.SDK_INT);
    }

    public static void recordImeManagerInit() {
        CrashCollectorHelper.putUserData(KEY_IME_MANAGER_INIT, String.valueOf(System.currentTimeMillis()));
    }

    /** isEnabled tells whether the skin was enabled (true) or only chosen (false). */
    public static void recordSkinID(String skinId, boolean isEnabled) {
        CrashCollectorHelper.putUserData(KEY_SKIN_ID, skinId + (isEnabled ? "" : " (pending)"));
    }
}
