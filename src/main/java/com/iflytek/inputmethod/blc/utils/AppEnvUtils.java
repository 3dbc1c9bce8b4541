package com.iflytek.inputmethod.blc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.AppContextHolder;

/**
 * The app environment that blc requests send along: the application context and the User-Agent
 * header value, made of the package, its version and the device.
 */
public final class AppEnvUtils {

    private static volatile AppEnvUtils sInstance;

    private final String mUserAgent;

    private AppEnvUtils(Context context) {
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                versionName = info.versionName;
            }
        } catch (Exception e) {
            // the package is always installed; keep an empty version otherwise
        }
        mUserAgent = context.getPackageName() + "/" + versionName + " (Linux; Android "
                + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static Context getContext() {
        return AppContextHolder.getAppContext();
    }

    public static AppEnvUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppEnvUtils.class) {
                if (sInstance == null) {
                    sInstance = new AppEnvUtils(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }

    public String getUserAgent() {
        return mUserAgent;
    }
}
