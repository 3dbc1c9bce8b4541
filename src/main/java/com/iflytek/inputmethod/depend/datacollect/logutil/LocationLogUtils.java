/*
 * Writes debug log lines under tag KEY_LOCATION giving the on-screen or in-window rectangle of a
 * view as a JSON-like string. Every method first checks isOpen, which needs both the setOpen flag
 * and Logging's debug switch. The collect methods share one static two-int buffer and report a
 * key's rectangle relative to a containing layout, plus its text and whether it is shown;
 * startCollect and stopCollect emit start and stop markers.
 */
package com.iflytek.inputmethod.depend.datacollect.logutil;

import android.view.View;

import com.iflytek.common.util.log.Logging;

/**
 * 控件位置信息收集工具类
 */

public class LocationLogUtils {
    public static final String TAG = "KEY_LOCATION";

    /**
     * Set only through setOpen; collection stays off until it is called with true.
     */
    private static boolean mIsOpen;

    /**
     * Shared scratch buffer for x and y; each location call overwrites it, so values are copied
     * out before the next such call.
     */
    protected static int[] mLocation = new int[2];

    public static boolean isOpen() {
        return mIsOpen && Logging.isDebugLogging();
    }

    public static void setOpen(boolean isOpen) {
        mIsOpen = isOpen;
    }

    /**
     * Logs the view's rectangle in screen coordinates, right and bottom being left and top plus
     * the view's width and height.
     */
    public static void startCollect(View view) {
        if (!isOpen()) {
            return;
        }
        view.getLocationOnScreen(mLocation);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG,
                    String.format("{type:%s,left:%s,top:%s,right:%s,bottom:%s}",
                            "start",
                            mLocation[0],
                            mLocation[1],
                            mLocation[0] + view.getWidth(),
                            mLocation[1] + view.getHeight()));
        }
    }

    /**
     * Emits only a stop marker; it keeps no state from startCollect.
     */
    public static void stopCollect() {
        if (!isOpen()) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "{type:stop}");
        }
    }

    /**
     * Gives the key's rectangle relative to the layout: both positions are taken in window
     * coordinates and the layout's is subtracted. Example: a 100 by 80 key at (300, 900) in a
     * layout at (0, 700) gives left 300, top 200, right 400, bottom 280.
     */
    public static void collectUserPhraseNormalKey(String key, View keyView, View layout) {
        if (!isOpen()) {
            return;
        }
        // Left and top are saved into locals here because the layout call below overwrites the
        // same buffer.
        keyView.getLocationInWindow(mLocation);
        int left = mLocation[0];
        int top = mLocation[1];

        layout.getLocationInWindow(mLocation);
        left -= mLocation[0];
        top -= mLocation[1];
        if (Logging.isDebugLogging()) {
            Logging.d(TAG,
                    String.format("{type:%s,left:%s,top:%s,right:%s,bottom:%s,text:%s,shown:%s}",
                            "userphrase_normal_key",
                            left,
                            top,
                            left + keyView.getWidth(),
                            top + keyView.getHeight(),
                            key,
                            keyView.isShown()));
        }
    }

    /**
     * Same computation as collectUserPhraseNormalKey, logged with type userphrase_type_key.
     */
    public static void collectUserPhraseTypeKey(String key, View keyView, View layout) {
        if (!isOpen()) {
            return;
        }
        keyView.getLocationInWindow(mLocation);
        int left = mLocation[0];
        int top = mLocation[1];

        layout.getLocationInWindow(mLocation);
        left -= mLocation[0];
        top -= mLocation[1];
        if (Logging.isDebugLogging()) {
            Logging.d(TAG,
                    String.format("{type:%s,left:%s,top:%s,right:%s,bottom:%s,text:%s,shown:%s}",
                            "userphrase_type_key",
                            left,
                            top,
                            left + keyView.getWidth(),
                            top + keyView.getHeight(),
                            key,
                            keyView.isShown()));
        }
    }

    /**
     * Same computation as collectUserPhraseNormalKey, logged with type userphrase_content_key.
     */
    public static void collectUserPhraseContentKey(String key, View keyView, View layout) {
        if (!isOpen()) {
            return;
        }
        keyView.getLocationInWindow(mLocation);
        int left = mLocation[0];
        int top = mLocation[1];

        layout.getLocationInWindow(mLocation);
        left -= mLocation[0];
        top -= mLocation[1];
        if (Logging.isDebugLogging()) {
            Logging.d(TAG,
                    String.format("{type:%s,left:%s,top:%s,right:%s,bottom:%s,text:%s,shown:%s}",
                            "userphrase_content_key",
                            left,
                            top,
                            left + keyView.getWidth(),
                            top + keyView.getHeight(),
                            key,
                            keyView.isShown()));
        }
    }

    /**
     * Same computation as collectUserPhraseNormalKey, logged with type userphrase_help_key.
     */
    public static void collectUserPhraseHelpKey(String key, View keyView, View layout) {
        if (!isOpen()) {
            return;
        }
        keyView.getLocationInWindow(mLocation);
        int left = mLocation[0];
        int top = mLocation[1];

        layout.getLocationInWindow(mLocation);
        left -= mLocation[0];
        top -= mLocation[1];
        if (Logging.isDebugLogging()) {
            Logging.d(TAG,
                    String.format("{type:%s,left:%s,top:%s,right:%s,bottom:%s,text:%s,shown:%s}",
                            "userphrase_help_key",
                            left,
                            top,
                            left + keyView.getWidth(),
                            top + keyView.getHeight(),
                            key,
                            keyView.isShown()));
        }
    }

    /**
     * General form of the methods above with the type string supplied by the caller; a null key or
     * type is printed as null by String.format.
     */
    public static void collectNormalView(String type, String key, View keyView, View layout) {
        if (!isOpen()) {
            return;
        }
        keyView.getLocationInWindow(mLocation);
        int left = mLocation[0];
        int top = mLocation[1];

        layout.getLocationInWindow(mLocation);
        left -= mLocation[0];
        top -= mLocation[1];
        if (Logging.isDebugLogging()) {
            Logging.d(TAG,
                    String.format("{type:%s,left:%s,top:%s,right:%s,bottom:%s,text:%s,shown:%s}",
                            type,
                            left,
                            top,
                            left + keyView.getWidth(),
                            top + keyView.getHeight(),
                            key,
                            keyView.isShown()));
        }
    }
}
