package com.iflytek.inputmethod.depend.config.settings;

import android.content.Context;

import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;

/**
 * Default values of the "setting" channel that differ from a type's zero value: those the callers
 * read through the keyed getters, and the handwriting brush size, which follows the screen density.
 */
public class SettingInitDefault {

    public static void initDefaultSetting(ConfigDataInitDefault init, Context context) {
        String ch = Settings.CH_SETTING;
        init.addBooleanDefault(ch, "calculator_switch", true);
        init.addBooleanDefault(ch, "key_hcr_progressive_switch", true);
        init.addBooleanDefault(ch, "key_dian_hua_switch", true);
        init.addIntDefault(ch, "setting_vibrate_duration", 25);
        // the handwriting ink's colour (opaque; the type's zero value draws no ink)
        init.addIntDefault(ch, "key_hcr_brush_color", 0xFF2962FF);
        init.addStringDefault(ch, "theme_id", "491ba222-ff93-4946-9305-4d6b3db94a3a");
        if (context != null) {
            // 6dp, the brush width HcrDrawing falls back to.
            init.addIntDefault(ch, "brush_size", (int) (6 * context.getResources().getDisplayMetrics().density));
        }
    }
}
