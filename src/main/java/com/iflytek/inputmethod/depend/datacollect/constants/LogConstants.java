package com.iflytek.inputmethod.depend.datacollect.constants;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * Values written into the operation logs.
 */
public final class LogConstants {

    private LogConstants() {
    }

    /** The meme logs' d_application: "1" while keyword memes are drawn on templates, else "0". */
    public static String getDouTuLogValue() {
        return Settings.getBoolean("key_switch_doutu_synthetic", false) ? "1" : "0";
    }

    /**
     * What started a search on the search screen; its value goes into the log as d_from.
     */
    public enum SearchFrom {
        SEARCH_BUTTON(1),
        HOT_SEARCH(2),
        SEARCH_HISTORY(3),
        Other(4);

        private final int value;

        SearchFrom(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
