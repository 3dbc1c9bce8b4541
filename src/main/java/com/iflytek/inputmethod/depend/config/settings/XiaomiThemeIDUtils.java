package com.iflytek.inputmethod.depend.config.settings;

import app.SpeechConfig;

/**
 * The id of the theme the input method shows now, which on the Xiaomi channel may be one of the
 * Xiaomi built-in themes (the white and the black one).
 */
public final class XiaomiThemeIDUtils {

    private static final XiaomiThemeIDUtils INSTANCE = new XiaomiThemeIDUtils();

    private XiaomiThemeIDUtils() {
    }

    public static XiaomiThemeIDUtils getInstance() {
        return INSTANCE;
    }

    public String getThemeId() {
        return SpeechConfig.getThemeId();
    }
}
