/*
 * Recognises WeChat and a fixed set of Tencent chat apps by exact, case-sensitive package-name
 * comparison; a null name matches nothing.
 */
package com.iflytek.inputmethod.common.tencent;

import android.text.TextUtils;

/**
 * Tells Tencent's chat apps (WeChat, QQ and its variants, TIM) by package name.
 */
public final class TencentUtils {

    private static final String WECHAT = "com.tencent.mm";
    /**
     * WeChat is in this list too, so isTencentChatApp is also true for it.
     */
    private static final String[] CHAT_APPS = {
            WECHAT, "com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.mobileqqi", "com.tencent.tim"
    };

    private TencentUtils() {
    }

    public static boolean isWechat(String packageName) {
        // TextUtils.equals accepts null, so a null name gives false here.
        return TextUtils.equals(WECHAT, packageName);
    }

    public static boolean isTencentChatApp(String packageName) {
        if (packageName == null) {
            return false;
        }
        for (String app : CHAT_APPS) {
            if (app.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
