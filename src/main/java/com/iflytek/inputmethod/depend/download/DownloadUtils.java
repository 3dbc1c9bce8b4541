package com.iflytek.inputmethod.depend.download;

import android.content.Context;

import app.AppContextHolder;

import java.io.File;

/**
 * Where downloads are saved by default: "download" in the app's external files directory, or in
 * its private files directory when there is no external storage. Created when missing.
 */
public final class DownloadUtils {

    private DownloadUtils() {
    }

    public static String getDownloadPath() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            throw new IllegalStateException("application context not set");
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
