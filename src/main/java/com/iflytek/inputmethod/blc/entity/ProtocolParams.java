package com.iflytek.inputmethod.blc.entity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;

/**
 * The parameters that go with a request to the input method's web pages: the login page gets the
 * client's ids (aid, uid, os id, version, channel), the account to fill in, the package and the
 * login type, as the page URL's query.
 */
public final class ProtocolParams {

    private ProtocolParams() {
    }

    /** The login page's URL with the client's parameters; basePackUrl gives it as text. */
    public static Uri.Builder buildLoginUrlParams(Context context, String loginUrl, String account, String packageName,
                                                  String extra, String type, IAppConfig appConfig) {
        Uri.Builder builder = Uri.parse(loginUrl).buildUpon();
        if (appConfig != null) {
            put(builder, "aid", appConfig.getAid());
            put(builder, "uid", appConfig.getUid());
            put(builder, "osid", appConfig.getOSID());
            put(builder, "version", appConfig.getVersion());
            put(builder, "channel", appConfig.getChannelId());
        }
        put(builder, "account", account);
        put(builder, "pkg", packageName);
        put(builder, "extra", extra);
        put(builder, "type", type);
        return builder;
    }

    public static String basePackUrl(Uri.Builder params) {
        return params.build().toString();
    }

    private static void put(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
