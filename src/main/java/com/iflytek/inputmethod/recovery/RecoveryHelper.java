package com.iflytek.inputmethod.recovery;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/**
 * Remembers the last risky action (e.g. 4, enabling a theme) and when it ran. At the next start
 * of a process other than assist, an action that was followed by a crash report is logged as the
 * likely cause and forgotten.
 */
public final class RecoveryHelper {

    private static final String TAG = "RecoveryHelper";
    static final String PREFERENCES = "recovery";
    static final String KEY_ACTION = "last_action";
    static final String KEY_TIME = "last_action_time";

    private RecoveryHelper() {
    }

    public static void init(Context context, boolean isAssistProcess) {
        if (isAssistProcess) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int action = sp.getInt(KEY_ACTION, -1);
        if (action < 0) {
            return;
        }
        long time = sp.getLong(KEY_TIME, 0);
        java.io.File crashLog = new java.io.File(new java.io.File(context.getFilesDir(), "crash"), "crash.log");
        if (crashLog.isFile() && crashLog.lastModified() >= time) {
            if (Logging.isDebugLogging()) {
                Logging.w(TAG, "crash after action " + action);
            }
            CrashHelper.log(TAG, "crash after action " + action);
            sp.edit().remove(KEY_ACTION).remove(KEY_TIME).apply();
        }
    }

    public static void onAction(Context context, int action) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(KEY_ACTION, action)
                .putLong(KEY_TIME, System.currentTimeMillis())
                .apply();
    }
}
