package com.iflytek.inputmethod.depend.input.emoji;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

import app.R;

/**
 * Rules of sending emoji pictures to the edited app: which apps take a picture, which commit type
 * a built-in picture uses there, and the WeChat auto-send flags.
 */
public final class EmojiUtils {

    /** Commit type of a built-in picture for an app that takes the picture file directly. */
    private static final int COMMIT_TYPE_PICTURE = 1;
    /** Commit type of a built-in picture for any other app (shared as a file). */
    private static final int COMMIT_TYPE_SHARE = 2;

    /** Chat apps that a picture is sent into directly. */
    private static final String[] SPECIAL_APPS = {
            "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.mobileqqi",
            "com.tencent.tim"
    };

    /** Apps that accept a committed picture (the meme committer's targets). */
    private static final String[] PICTURE_APPS = {
            "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.mobileqqi",
            "com.tencent.tim", "com.huawei.meetime", "com.iflytek.iflyapp", "com.iflytek.guestapp",
            "com.iflytek.inputmethod"
    };

    private static volatile boolean sWXGifAutoSend;
    private static volatile boolean sWXPicAutoSend;

    private EmojiUtils() {
    }

    public static String getRealPackageName(EditorInfo editorInfo) {
        return editorInfo == null ? null : editorInfo.packageName;
    }

    /** The apps that accept a committed picture. */
    public static String[] getPictureApps() {
        return PICTURE_APPS.clone();
    }

    public static boolean isSupportCommitPicture(String packageName) {
        return contains(PICTURE_APPS, packageName);
    }

    public static boolean isSupportCommitPicture(IImeCore imeCore) {
        return imeCore != null && isSupportCommitPicture(getRealPackageName(imeCore.getEditorInfo()));
    }

    public static boolean isSpecialApp(String packageName) {
        return contains(SPECIAL_APPS, packageName);
    }

    public static int getEmojiCommitType(String packageName) {
        return isSpecialApp(packageName) ? COMMIT_TYPE_PICTURE : COMMIT_TYPE_SHARE;
    }

    /** The hint shown when an emoji pack does not match the current input. */
    public static String getToastTip(int errorCode) {
        Context context = FIGI.getBundleContext().getApplicationContext();
        return context.getString(R.string.emoji_config_not_match);
    }

    /** The next GIF sent to WeChat is sent without the user pressing send. */
    public static void setWXGifAutoSend(boolean autoSend) {
        sWXGifAutoSend = autoSend;
    }

    /** The next JPG/PNG sent to WeChat is sent without the user pressing send. */
    public static void setWXPicAutoSend(boolean autoSend) {
        sWXPicAutoSend = autoSend;
    }

    private static boolean contains(String[] packages, String packageName) {
        if (packageName == null) {
            return false;
        }
        for (String p : packages) {
            if (p.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
