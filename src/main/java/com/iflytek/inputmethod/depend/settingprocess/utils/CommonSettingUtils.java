/*
 * Each launcher builds an Intent and, except for the pay launcher, hands it to start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity and turns ActivityNotFoundException
 * or SecurityException into a false result. The web-page launchers are overloads that differ only
 * in which extras they fill; they all go through startMmp, which resolves the class in the calling
 * context's package and writes the caller's extras before the fixed url, title, show_title and
 * from keys. Only launchMarketGrade passes start's result back to its caller.
 */
package com.iflytek.inputmethod.depend.settingprocess.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Opens the pages that settings and the keyboard link to: the web-page (mmp) bundle's activities,
 * the browser, the app market, another app's deep link and the accessibility settings.
 */
public final class CommonSettingUtils {

    /**
     * These classes are resolved against the caller's own package by setClassName(context, name),
     * so they must be activities of this app.
     */
    private static final String MMP_ACTIVITY = "com.iflytek.viafly.mmp.MmpActivity";
    private static final String MMP_POPUP_ACTIVITY = "com.iflytek.viafly.mmp.MmpPopupActivity";
    private static final String MMP_PAY_ACTIVITY = "com.iflytek.viafly.mmp.MmpPayActivity";
    private static final String MMP_TOP_TRANSLATE_ACTIVITY = "com.iflytek.viafly.mmp.MmpTopTranslateActivity";
    private static final String MMP_LOGIN_ACTIVITY = "com.iflytek.viafly.mmp.MmpLoginActivity";

    /**
     * startMmp writes these keys after any caller extras, so a caller bundle holding "url" or
     * "from" is overwritten by the arguments.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SHOW_TITLE = "show_title";
    private static final String EXTRA_FROM = "from";

    private CommonSettingUtils() {
    }

    public static void launchMmpActivity(Context context, String url, String title, boolean showTitle, int from) {
        startMmp(context, MMP_ACTIVITY, url, title, showTitle, from, null);
    }

    /**
     * The title decides whether it is shown: a null or empty title gives show_title false, and
     * "Help" gives true.
     */
    public static void launchMmpActivity(Context context, String url, String title, int from) {
        startMmp(context, MMP_ACTIVITY, url, title, !TextUtils.isEmpty(title), from, null);
    }

    public static void launchMmpActivity(Context context, String url, boolean showTitle, int from) {
        startMmp(context, MMP_ACTIVITY, url, null, showTitle, from, null);
    }

    /**
     * newTask travels only as the "new_task" extra for the page to read; the intent's own NEW_TASK
     * flag still depends only on the context in start.
     */
    public static void launchMmpActivity(Context context, String url, boolean showTitle, int from, boolean newTask) {
        Bundle extras = new Bundle();
        extras.putBoolean("new_task", newTask);
        startMmp(context, MMP_ACTIVITY, url, null, showTitle, from, extras);
    }

    public static void launchMmpActivity(Context context, String url, boolean showTitle, boolean needLogin, int from) {
        Bundle extras = new Bundle();
        extras.putBoolean("need_login", needLogin);
        startMmp(context, MMP_ACTIVITY, url, null, showTitle, from, extras);
    }

    public static void launchMmpActivity(Context context, String url, String title, boolean showTitle, int from,
                                         boolean needLogin, boolean newTask) {
        Bundle extras = new Bundle();
        extras.putBoolean("need_login", needLogin);
        extras.putBoolean("new_task", newTask);
        startMmp(context, MMP_ACTIVITY, url, title, showTitle, from, extras);
    }

    /**
     * The caller's bundle is copied first, so its own need_login or new_task keys are replaced by
     * these arguments, and its url, title, show_title and from keys by startMmp.
     */
    public static void launchMmpActivity(Context context, String url, boolean showTitle, boolean needLogin, int from,
                                         boolean newTask, String title, Bundle bundle) {
        Bundle extras = new Bundle();
        if (bundle != null) {
            extras.putAll(bundle);
        }
        extras.putBoolean("need_login", needLogin);
        extras.putBoolean("new_task", newTask);
        startMmp(context, MMP_ACTIVITY, url, title, showTitle, from, extras);
    }

    /** Hands a picked image back to the page (appId, pageId) that asked for it. */
    public static void launchMmpActivity(Context context, String appId, String pageId, boolean showTitle,
                                         String thumbnail, String imagePackage, byte[] image, int from) {
        // No url or title is sent here; the page is named only by the app_id and page_id extras.
        Bundle extras = new Bundle();
        extras.putString("app_id", appId);
        extras.putString("page_id", pageId);
        extras.putString("thumbnail", thumbnail);
        extras.putString("image_package", imagePackage);
        extras.putByteArray("image", image);
        startMmp(context, MMP_ACTIVITY, null, null, showTitle, from, extras);
    }

    public static void launchMmpPopupActivity(Context context, String url, boolean showTitle, int from) {
        startMmp(context, MMP_POPUP_ACTIVITY, url, null, showTitle, from, null);
    }

    public static void launchMmpTopTranslateActivity(Context context, String url, String sessionId) {
        Bundle extras = new Bundle();
        extras.putString("session_id", sessionId);
        // The translate page never shows a title and always gets from = -1.
        startMmp(context, MMP_TOP_TRANSLATE_ACTIVITY, url, null, false, -1, extras);
    }

    public static void launchLoginActivity(Context context, String url, String title, boolean showTitle, int from,
                                           boolean newTask) {
        Bundle extras = new Bundle();
        extras.putBoolean("new_task", newTask);
        startMmp(context, MMP_LOGIN_ACTIVITY, url, title, showTitle, from, extras);
    }

    /**
     * Unlike startMmp, the url is put before the caller's bundle, so a "url" key in the bundle
     * replaces the argument.
     */
    public static void launchMmpPayActivityForResult(Activity activity, String url, int requestCode, Bundle bundle) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // The application context supplies only the package name; the result comes back to this
        // activity through requestCode.
        intent.setClassName(activity.getApplicationContext(), MMP_PAY_ACTIVITY);
        intent.putExtra(EXTRA_URL, url);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // the web-page bundle is not installed
        }
    }

    public static void launchBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // No package is set, so any app that handles ACTION_VIEW for this uri may open it; a
        // failure to start is dropped.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the app's page in the market; false when no market can show it. */
    public static boolean launchMarketGrade(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /** Opens a deep link in the named app, or the app itself when there is no link. */
    public static void launchOutDeepLinkActivity(Context context, String packageName, String deepLink) {
        if (context == null) {
            return;
        }
        Intent intent;
        // A deep link takes priority over the package, which then only restricts which app may
        // handle the link.
        if (!TextUtils.isEmpty(deepLink)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
        } else if (!TextUtils.isEmpty(packageName)) {
            // getLaunchIntentForPackage gives null when the app is absent or has no launcher
            // screen, and nothing is started then.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            return;
        }
        if (intent != null) {
            start(context, intent);
        }
    }

    public static void openAccessibilitySettingActivity(Context context) {
        if (context == null) {
            return;
        }
        start(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    private static void startMmp(Context context, String className, String url, String title, boolean showTitle,
                                 int from, Bundle extras) {
        if (context == null) {
            return;
        }
        // Extras go in first so the fixed keys written after them always win.
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        intent.putExtra(EXTRA_FROM, from);
        start(context, intent);
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without NEW_TASK throws, so service and
        // application contexts get the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // Both failures are reported as false instead of being thrown to the caller.
            return false;
        }
    }
}
