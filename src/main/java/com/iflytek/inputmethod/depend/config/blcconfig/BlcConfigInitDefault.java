package com.iflytek.inputmethod.depend.config.blcconfig;

import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;

/**
 * Default values of the "url_blc" switches. Unset switches get their default from BlcConfig by
 * key prefix; only a switch whose accepted default differs from that rule is listed here.
 */
public class BlcConfigInitDefault {

    public static void initDefaultConfig(ConfigDataInitDefault init) {
        // BlcConfig.setBlcConfig falls back to 30 for an out-of-range 110107, the same value it
        // starts with.
        init.addIntDefault("url_blc", "110107", 30);
    }
}
