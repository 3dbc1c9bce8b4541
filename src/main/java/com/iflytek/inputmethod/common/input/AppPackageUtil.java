/*
 * Static checks for whether a package name, or the packageName of an EditorInfo, matches one of a
 * few hard-coded app packages. isQQWx scans a fixed array and the two note-app checks compare
 * against one constant each, all ignoring case. isIFlyApp instead compares exactly against two
 * literals. Every EditorInfo-taking check returns false for a null EditorInfo.
 */
package com.iflytek.inputmethod.common.input;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

/**
 * 应用PackageName判断工具类
 *
 */
public final class AppPackageUtil {


    /**
     * Private and empty, so the class is only used through its static methods.
     */
    private AppPackageUtil() {

    }


    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /**
     * isQQWx accepts exactly the entries of this array, so adding a package here widens that
     * check.
     */
    private static final String[] QQ_AND_MM = { WEIXIN_PACKAGE, QQ_PACKAGE,
                                                "com.tencent.mobileqqi",
                                                "com.tencent.qqlite",
                                                "com.tencent.tim" };

    public static boolean isQQWx(String packageName) {
        for (String qqAndMm : QQ_AND_MM) {
            // Calling equalsIgnoreCase on the constant lets a null packageName yield false instead
            // of throwing.
            if (qqAndMm.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 印象笔记的packagename
     */
    private static final String YINXIANG_PKG = "com.yinxiang";
    /**
     * Evernote的packagename
     */
    private static final String EVERNOTE_PKG = "com.evernote";

    /**
     * 判断是否是Evernote
     */
    public static boolean isEverNoteApp(EditorInfo editorInfo) {
        return editorInfo != null && EVERNOTE_PKG.equalsIgnoreCase(editorInfo.packageName);
    }

    public static boolean isYinXiangNoteApp(EditorInfo editorInfo) {
        return editorInfo != null && YINXIANG_PKG.equalsIgnoreCase(editorInfo.packageName);
    }

    /**
     * 判断是否是讯飞app
     */
    public static boolean isIFlyApp(EditorInfo editorInfo) {
        if(editorInfo == null){
            return false;
        }
        // TextUtils.equals is case-sensitive, unlike the checks above, and a null packageName
        // never equals these non-null literals.
        return TextUtils.equals(editorInfo.packageName, "com.iflytek.iflyapp") || TextUtils.equals(editorInfo.packageName,"com.iflytek.guestapp");
    }

}
