/*
 * Rewrites the URL of every request with URLUtil.rewriteUrl before passing it down the OkHttp
 * chain. The debug log shows the enable and blacklist state, but the rewrite does not depend on
 * those checks. If the rewrite or the rebuild throws anything, the error is logged and the
 * original request proceeds unchanged.
 */
package com.iflytek.eagleeye.okhttp;

import com.iflytek.eagleeye.EagleEye;
import com.iflytek.eagleeye.util.BlackListUtil;
import com.iflytek.eagleeye.util.EagleEyeLog;
import com.iflytek.eagleeye.util.URLUtil;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlConvertInterceptor implements Interceptor {
    private static final String TAG = "URLConvertInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        URL url = request.url().url();
        if (EagleEyeLog.isEnabled()) {
            EagleEyeLog.logDebug(TAG, "isEnable: " + EagleEye.isEagleEyeEnable() + ", isBlackUrl: " + BlackListUtil.isBlackUrl(url) + ", isBlackHost: " + BlackListUtil.isBlackHost(url) + ", isBlackCmd: " + BlackListUtil.isBlackCmd(url));
        }
        try {
            URL realUrl = URLUtil.rewriteUrl(url);
            // The request is replaced only after both the rewrite and the build succeed, so a
            // failure leaves the original request in use.
            request = request.newBuilder().url(realUrl).build();
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logDebug(TAG, "ok convert origin url: " + url.toExternalForm() + " and real url : " + realUrl.toExternalForm());
            }
        } catch (Throwable throwable) {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logError(TAG, throwable.getMessage(), throwable);
            }
        }
        return chain.proceed(request);
    }
}
