package com.iflytek.inputmethod.depend.input.skin;

import android.content.Context;

import app.ThemeInfoIniParser;

import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

/**
 * Reads the info of an unpacked theme from its folder.
 */
public final class ThemeInfoUtils {

    private ThemeInfoUtils() {
    }

    /** The info of the theme unpacked at the path; null when it has none. */
    public static ThemeInfo getSdcardThemeInfo(String themeDirPath) {
        ThemeInfoIniParser parser = new ThemeInfoIniParser();
        parser.setThemeDir(themeDirPath);
        return parser.parse();
    }

    /** The info of the theme in use, unpacked in the app's private files. */
    public static ThemeInfo getDataDirThemeInfo(Context context) {
        return getSdcardThemeInfo(SkinDirUtils.getThemeDirPath(context));
    }
}
