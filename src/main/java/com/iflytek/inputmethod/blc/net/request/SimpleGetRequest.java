/*
 * Performs a bodiless GET to a caller-set url, adding a User-Agent header from the caller or,
 * failing that, from AppEnvUtils when an app context is available.
 */
package com.iflytek.inputmethod.blc.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.inputmethod.blc.utils.AppEnvUtils;

import java.util.HashMap;

/**
 * A plain GET to a url, sent with the app's User-Agent (or the one set by the caller).
 */
public class SimpleGetRequest extends NetRequest {
    private String mUseragent;

    public SimpleGetRequest() {
        // Fixed for every instance: the client key, the GET method and a fresh header map that
        // beforeCreateRequest writes into.
        mClientKey = "blc_simple_config";
        mRequestType = RequestType.GET;
        mHeaders = new HashMap<>();
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setUseragent(String useragent) {
        mUseragent = useragent;
    }

    @Override
    public void beforeCreateRequest() {
        Context context = AppEnvUtils.getContext();
        // The looked-up agent is stored back in mUseragent, so later calls reuse it; with no
        // context and none set, no User-Agent header is added.
        if (TextUtils.isEmpty(mUseragent) && context != null) {
            mUseragent = AppEnvUtils.getInstance(context).getUserAgent();
        }
        if (!TextUtils.isEmpty(mUseragent)) {
            mHeaders.put("User-Agent", mUseragent);
        }
    }

    @Override
    public byte[] buildRequestBody() {
        // Returns null rather than an empty array, as a GET carries no body.
        return null;
    }
}
