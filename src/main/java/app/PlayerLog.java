/*
 * Thin wrappers over android.util.Log that prefix each tag with "Player_", so tag "Decoder" logs
 * as "Player_Decoder". They cover debug, warning and error levels, with an error variant that also
 * logs a throwable.
 */
package app;

import android.util.Log;

public class PlayerLog {

    /**
     * 打印 debug 日志
     */
    public static void debug(String tag, String msg) {
        // A null message is dropped without logging, and each method here does the same.
        if (msg == null) {
            return;
        }
        Log.d("Player_" + tag, msg);
    }

    /**
     * 打印 warning 日志
     */
    public static void warn(String tag, String msg) {
        if (msg == null) {
            return;
        }
        Log.w("Player_" + tag, msg);
    }

    /**
     * 打印 error 日志
     */
    public static void error(String tag, String msg) {
        if (msg == null) {
            return;
        }
        Log.e("Player_" + tag, msg);
    }

    /**
     * 打印 error 日志
     */
    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        if (msg == null) {
            return;
        }
        Log.e("Player_" + tag, msg, e);
    }
}
