package com.iflytek.inputmethod.depend.config.settings;

import app.ConfigStorage;

/**
 * Base of RunConfig: the "runconfig" channel of ConfigStorage (inner_preferences.xml) and the
 * values that code outside the main process reads before RunConfig itself is needed.
 */
public class RunConfigBase {

    public static final String CH_RUN_CONFIG = "runconfig";

    static final String KEY_OFFLINE_SPEECH_ENABLE = "offline_speech_enable";

    /**
     * Whether the user turned offline speech on; RunConfig.setOfflineSpeechEnable writes it.
     */
    public static boolean isOfflineSpeechEnable() {
        return ConfigStorage.getBoolean(CH_RUN_CONFIG, KEY_OFFLINE_SPEECH_ENABLE, false);
    }
}
