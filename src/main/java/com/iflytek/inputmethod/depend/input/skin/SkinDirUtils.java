package com.iflytek.inputmethod.depend.input.skin;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's private files that hold the skin in use: the skin root, the unpacked
 * current theme under it, and the theme packs (layout packs) beside it.
 */
public final class SkinDirUtils {

    private static final String SKIN_DIR = "skin";
    private static final String THEME_DIR = "theme";
    private static final String THEME_PACK_DIR = "themepack";

    private SkinDirUtils() {
    }

    public static String getSkinDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + SKIN_DIR;
    }

    public static String getThemeDirPath(Context context) {
        return getSkinDirPath(context) + File.separator + THEME_DIR;
    }

    public static String getThemePackRootDirPath(Context context) {
        return getSkinDirPath(context) + File.separator + THEME_PACK_DIR;
    }
}
