package com.iflytek.inputmethod.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

/**
 * Sharing to other apps: whether an app's share screen exists, sharing text / a picture to a named
 * app, recommending the app to friends, and the address of a file that a given app may read.
 */
public final class ShareUtils {

    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    private ShareUtils() {
    }

    public static boolean isAppExisted(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * Opens the share screen {@code className} of {@code packageName} with the text (title,
     * content, url) and, when there is one, the picture at {@code imagePath}.
     */
    public static boolean shareByNamedApp(Context context, String packageName, String className, String intentType,
                                          String title, String content, String url, String imagePath,
                                          boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            intent.setComponent(new ComponentName(packageName, className));
        } else if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            text.append(content);
        }
        if (!TextUtils.isEmpty(url)) {
            text.append(text.length() > 0 ? " " : "").append(url);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        File image = TextUtils.isEmpty(imagePath) ? null : new File(imagePath);
        if (image != null && image.exists()) {
            intent.setType(TextUtils.isEmpty(intentType) ? "image/*" : intentType);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(getFileUri(context, packageName, image)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType(TextUtils.isEmpty(intentType) ? "text/plain" : intentType);
        }
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Lets the user recommend the app to friends through any app that shares text. */
    public static void launchFriendShare(String url, Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException ignored) {
            // No app shares text; nothing to open.
        }
    }

    /** A content address of {@code file} that the app {@code packageName} is allowed to read. */
    public static String getFileUri(Context context, String packageName, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        if (!TextUtils.isEmpty(packageName)) {
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri.toString();
    }
}
