package com.iflytek.inputmethod.plugin.external.impl.flyassist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

import app.R;

/**
 * The voice assistant plug-in's sign-in: the account page to log in, and the assistant's token.
 * The assistant's token server is not part of this build, so no token can be fetched: asking for
 * one tells the user the assistant can't be reached.
 */
public final class FlyAssistUtils {

    private static final String KEY_TOKEN = "key_flyassist_token";

    private FlyAssistUtils() {
    }

    /** Opens the account page, where the user logs in. */
    public static void launchLoginForFlyOSAssist(Context context, AssistProcessService assistService) {
        Bundle bundle = new Bundle();
        bundle.putInt("landing_page", 10305);
        SettingLauncher.launch(context, bundle, 768);
    }

    public static boolean needGetToken() {
        return TextUtils.isEmpty(RunConfig.getString(KEY_TOKEN, null));
    }

    public static void getTokenAndOpenFlyOSAssistPlugin(Context context) {
        ToastUtils.show(context, R.string.flyassist_unreachable, false);
    }
}
