/*
 * Registers with the given ConfigDataInitDefault the boolean, int and string defaults for keys of
 * the "runconfig" channel. Every entry is a non-zero value: true flags, 4, several -1 values, and
 * the string "1".
 */
package com.iflytek.inputmethod.depend.config.settings;

import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;

/**
 * Default values of the "runconfig" channel that differ from a type's zero value: those the
 * callers read through the keyed getters.
 */
public class RunConfigInitDefault {

    public static void initDefaultSetting(ConfigDataInitDefault init) {
        // All keys below go to this one channel, so a key with the same name read through another
        // channel gets none of these defaults.
        String ch = RunConfigBase.CH_RUN_CONFIG;
        init.addBooleanDefault(ch, "key_is_new_install_user", true);
        init.addBooleanDefault(ch, "show_send_voice_guidance", true);
        init.addBooleanDefault(ch, "key_acc_entrance_show", true);
        init.addBooleanDefault(ch, "key_can_show_biubiu_guide", true);
        init.addBooleanDefault(ch, "key_del_association_pop_guide_shown", true);
        init.addIntDefault(ch, "result_status_type", 4);
        init.addIntDefault(ch, "key_dict_fiter_ver", -1);
        init.addIntDefault(ch, "key_keyboard_select_wizard", -1);
        init.addIntDefault(ch, "key_last_language_speech_dialects", -1);
        init.addIntDefault(ch, "key_last_language_speech_people", -1);
        init.addIntDefault(ch, "key_last_language_speech_translate", -1);
        init.addIntDefault(ch, "key_last_language_speech_foreign", -1);
        init.addStringDefault(ch, "str_ai_btn_search_source", "1");
    }
}
