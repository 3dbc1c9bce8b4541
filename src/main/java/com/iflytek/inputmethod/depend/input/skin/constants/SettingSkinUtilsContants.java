/*
 * Holds the unit suffixes, separator, escape and prefix strings used when reading skin settings,
 * plus one helper that resolves the theme directory on the app's external storage.
 */
package com.iflytek.inputmethod.depend.input.skin.constants;

import android.content.Context;

import androidx.annotation.NonNull;

import com.iflytek.inputmethod.common.util.Environment;

import java.io.File;

/**
 * 设置更换皮肤的工具类
 */
public class SettingSkinUtilsContants {

    /**
     * dip
     */
    public static final String DIP = "dip";

    /**
     * dp
     */
    public static final String DP = "dp";

    /**
     * sp
     */
    public static final String SP = "sp";

    /**
     * px
     */
    public static final String PX = "px";

    /**
     * x
     */
    public static final String X = "x";

    /**
     * 百分号
     */
    public static final String PERCENT = "%";

    /**
     * 百分号p
     */
    public static final String PERCENT_P = "%p";

    /**
     * w
     */
    public static final String W = "w";

    /**
     * 分隔符
     */
    public static final String DIVIDER = "\\|";

    /**
     * 反斜杠
     */
    public static final char BACKSLASH = '\\';

    /**
     * 反斜杠
     */
    public static final String BACKSLASH_STRING = "\\";

    /**
     * 0x
     */
    public static final String OX = "0x";

    public static final String M = "M";

    public static final String F = "F";

    public static final String P = "p";

    public static final String H = "h";

    /**
     * 皮肤theme目录
     */
    public static String getThemeDir(@NonNull Context context) {
        // The File constructor resolves the relative child "skin/theme/" under the base path from
        // Environment.getAppExternalFlyImePath(context), and java.io.File normalises away the
        // trailing slash.
        File root = new File(Environment.getAppExternalFlyImePath(context), "skin/theme/");
        // The returned absolute path has no trailing separator, so a file name needs a separator
        // before it is joined on.
        return root.getAbsolutePath();
    }
}
