/*
 * Holds shared string constants for font packages and builds the directory paths used for font
 * files, either under the app's internal files directory or under shared storage.
 */
package com.iflytek.inputmethod.depend.input.font.constants;

import android.content.Context;

import com.iflytek.inputmethod.common.util.Environment;

import java.io.File;

/**
 * 一些字体管理模块用到的常量.
 */
public final class FontConstants {

    public static final String FONT_ID_KEY = "FontId";

    public static final String FONT_PACKAGE_CONFIG_FILE_NAME = "info.ini";

    public static final String FONT_PACKAGE_SUFFIX = ".ft";

    public static final String INFO_TAG = "FONT_INFO";

    public static final String FONT_SOURCE_HANYI = "汉仪字体";

    public static final String FONT_SOURCE_HANYI_DYNAMIC = "汉仪动态字体";

    public static String getEnabledFontDirPath(Context context) {
        File dir = context.getFilesDir();
        // Falls back to a path built from the package name when getFilesDir returns null; the
        // other two internal-directory methods repeat the same fallback.
        if (dir == null) {
            dir = new File("data/data/" + context.getPackageName() + "/files");
        }
        // This path and the try-directory path have no trailing separator, unlike the
        // shared-storage and newfont paths.
        return dir.getAbsolutePath() + File.separator + "font";
    }

    public static String getEnabledFontTryDirPath(Context context) {
        File dir = context.getFilesDir();
        if (dir == null) {
            dir = new File("data/data/" + context.getPackageName() + "/files");
        }
        return dir.getAbsolutePath() + File.separator + "fontTry";
    }

    public static String getSdcardFontDirPath() {
        return Environment.getSdcardFlyImePath() + "font" + File.separator;
    }

    public static String getPersonFontDirPath(Context context) {
        File dir = context.getFilesDir();
        if (dir == null) {
            dir = new File("data/data/" + context.getPackageName() + "/files");
        }
        return dir.getAbsolutePath() + File.separator + "newfont" + File.separator;
    }
}
