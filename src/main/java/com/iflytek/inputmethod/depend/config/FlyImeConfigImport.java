/*
 * Connects the input method's configuration to the config-data import framework. The default hook
 * fills one defaults holder from five helpers: URL addresses, BLC switches, run config, settings
 * and assist settings. The import hook reads the on-disk BLC config file, and the compaction hook
 * does nothing.
 */
package com.iflytek.inputmethod.depend.config;

import android.content.Context;

import app.ConfigDataCompact;
import app.ConfigDataImportWriter;
import app.ConfigDataImporter;

import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfigImport;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfigInitDefault;
import com.iflytek.inputmethod.depend.config.settings.AssistSettingsInitDefault;
import com.iflytek.inputmethod.depend.config.settings.RunConfigInitDefault;
import com.iflytek.inputmethod.depend.config.settings.SettingInitDefault;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddressInitDefault;

public class FlyImeConfigImport extends ConfigDataImporter {

    private Context mContext;

    public FlyImeConfigImport(Context context) {
        // Only the application context is kept, so this long-lived importer does not hold on to a
        // shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void doDataInitDefault(ConfigDataInitDefault defaultData) {
        UrlAddressInitDefault.initDefaultUrl(mContext, defaultData);
        BlcConfigInitDefault.initDefaultConfig(defaultData);
        RunConfigInitDefault.initDefaultSetting(defaultData);
        SettingInitDefault.initDefaultSetting(defaultData, mContext);
        AssistSettingsInitDefault.initDefaultSetting(defaultData);
    }

    @Override
    public void doDataImport(ConfigDataImportWriter dataWriter) {
        // The BLC import also passes its string-valued entries on to the URL-address import, so
        // URL data comes from the same file.
        BlcConfigImport.importConfig(mContext, dataWriter);
    }

    /**
     * Left empty, so no compaction step runs for this data.
     */
    @Override
    public void doDataCompact(ConfigDataCompact dataCompact) {

    }
}
