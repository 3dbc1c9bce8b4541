package com.iflytek.inputmethod.depend.assist.appconfig;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * Facts about the device the app runs on. The OAID (the device's advertising id) is the one that
 * OaidManager stored in RunConfig; it is empty until one has been stored.
 */
public final class AppEnvironment {

    private static volatile AppEnvironment instance;

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance(Context context) {
        if (instance == null) {
            synchronized (AppEnvironment.class) {
                if (instance == null) {
                    instance = new AppEnvironment();
                }
            }
        }
        return instance;
    }

    public String getOAID() {
        return RunConfig.getString("phone_info_oaid", "");
    }
}
