/*
 * Every launch path builds the same intent in getIntent and differs only in how it is started. The
 * requestCode overload starts for a result when the context is an Activity; otherwise it falls
 * back to a plain launch with NEW_TASK and drops the request code. The launch code is put before
 * the caller's bundle, so a bundle holding "launch_code" overrides the argument.
 */
package com.iflytek.inputmethod.depend.settingprocess.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the settings main screen with a launch code (768 main page, 2816 speech, 23808 bundle
 * pages...). The code travels as the {@link #KEY_LAUNCH_CODE} extra beside the caller's bundle.
 */
public final class SettingLauncher {

    public static final String KEY_LAUNCH_CODE = "launch_code";

    private static final String MAIN_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.main.MainActivity";

    private SettingLauncher() {
    }

    public static void launch(Context context, int launchCode) {
        launch(context, null, launchCode);
    }

    public static void launch(Context context, Bundle bundle, int launchCode) {
        Intent intent = getIntent(context, bundle, launchCode);
        // Without an Activity context, startActivity needs NEW_TASK or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, Bundle bundle, int launchCode, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(getIntent(context, bundle, launchCode), requestCode);
        } else {
            launch(context, bundle, launchCode);
        }
    }

    private static Intent getIntent(Context context, Bundle bundle, int launchCode) {
        Intent intent = new Intent();
        intent.setClassName(context, MAIN_ACTIVITY_CLASS_NAME);
        intent.putExtra(KEY_LAUNCH_CODE, launchCode);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
