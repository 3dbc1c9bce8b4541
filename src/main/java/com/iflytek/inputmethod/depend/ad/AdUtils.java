package com.iflytek.inputmethod.depend.ad;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Facts that ad requests carry.
 */
public final class AdUtils {

    private static volatile String sWebViewUa;

    private AdUtils() {
    }

    /** The WebView user agent of this device, read once and then kept. */
    public static String getWebViewUa(Context context) {
        String ua = sWebViewUa;
        if (ua == null) {
            try {
                ua = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                ua = System.getProperty("http.agent");
            }
            sWebViewUa = ua;
        }
        return ua;
    }
}
