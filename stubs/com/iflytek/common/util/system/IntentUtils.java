/*
 * Stand-in for the maker's system utility library (com.iflytek.common.util.system): builds an
 * intent from a link for a given app and tells whether any activity can take it.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;

public final class IntentUtils {

    private IntentUtils() {
    }

    /** An intent for the link (an intent: URI or a plain deep link), aimed at the given package. */
    public static Intent getUriIntent(String uri, String packageName) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        Intent intent;
        try {
            intent = uri.startsWith("intent:") || uri.startsWith("#Intent")
                    ? Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        } catch (URISyntaxException e) {
            return null;
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Whether an installed activity answers the intent. */
    public static boolean isExistIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
