/*
 * Looks up the app's version name once and caches it in a static field for later calls.
 */
package com.iflytek.eagleeye.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class PackageUtil {

    private static String cachedVersionName;

    private PackageUtil() {
        throw new IllegalStateException("can't create PackageUtil");
    }

    @Nullable
    public static String getVersionName(Context context) {
        // The lookup runs again only while the cache is null or empty, so a failed or empty result
        // is retried on the next call. A null context returns whatever is already cached.
        if (context != null && TextUtils.isEmpty(cachedVersionName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().
                        getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                cachedVersionName = packageInfo.versionName;
            } catch (Exception e) {
                // ignore
            }
        }
        return cachedVersionName;
    }
}
