package com.iflytek.inputmethod.depend.config.settings;

import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;

/**
 * Default values of the "assist_setting" channel that differ from a type's zero value.
 */
public class AssistSettingsInitDefault {

    public static void initDefaultSetting(ConfigDataInitDefault init) {
        init.addBooleanDefault(AssistSettings.CH_ASSIST_SETTING, "red_bot_prompt_enable_key", true);
    }
}
