package com.iflytek.inputmethod.common.view.widget.constants;

import android.view.ViewConfiguration;

/**
 * Touch timings of keys: long press, and the start and the pace of a held key's repeat.
 */
public final class GridConfiguration {

    private static final int REPEAT_START_TIMEOUT = 400;
    private static final int REPEAT_PROCESS_TIMEOUT = 50;
    /** Space held for voice input with high sensitivity fires sooner than a long press. */
    private static final int SPACE_VOICE_LONG_PRESS_HIGH_SENSITIVE = 250;

    private GridConfiguration() {
    }

    public static int getLongPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    public static int getRepeatStartTimeout() {
        return REPEAT_START_TIMEOUT;
    }

    public static int getRepeatProcessTimeout() {
        return REPEAT_PROCESS_TIMEOUT;
    }

    public static int getSpaceVoiceLongPressTimeoutHighSensitive() {
        return SPACE_VOICE_LONG_PRESS_HIGH_SENSITIVE;
    }
}
