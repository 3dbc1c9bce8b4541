package com.iflytek.inputmethod.common.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folders on external storage: the shared iFlyIME folder, its download, image-cache and
 * share folders, and the app's own external files folder. Folder paths end with a separator.
 */
public final class Environment {

    private static final String FLY_IME_DIR = "iFlyIME";

    private Environment() {
    }

    public static File getRootExternalStorageDirectory() {
        return android.os.Environment.getExternalStorageDirectory();
    }

    public static File getRootExternalCameraDirectory() {
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM), "Camera");
        ensureDir(dir);
        return dir;
    }

    public static String getSdcardFlyImePath() {
        return new File(getRootExternalStorageDirectory(), FLY_IME_DIR).getAbsolutePath() + File.separator;
    }

    public static String getSdcardImageCachePath() {
        return ensureDir(new File(getSdcardFlyImePath(), "imagecache"));
    }

    public static String getFlyImeDownloadPath(Context context) {
        return ensureDir(new File(getAppExternalFlyImePath(context), "download"));
    }

    /** The app's own external files folder; the shared iFlyIME folder when it has none. */
    public static String getAppExternalFlyImePath(Context context) {
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null) {
            return getSdcardFlyImePath();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The folder that files handed to an editor are copied to. Files for another app go to the
     * shared folder that app can read; files for this app stay in a folder of their own.
     */
    public static String getSharePath(boolean isOwnApp) {
        return ensureDir(new File(getSdcardFlyImePath(), isOwnApp ? "share/self" : "share"));
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
