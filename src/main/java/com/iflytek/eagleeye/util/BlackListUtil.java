/*
 * Answers whether a request falls under the configured exclusion and inclusion rules. Host and
 * command lists come from EagleEye. The command is read from the URL query parameter named by the
 * config's cmdUrlKey, through URLUtil. A whole URL can also be checked by an optional callback.
 * The URL overloads return false for a null URL, and the string overloads return false for an
 * empty value.
 */
package com.iflytek.eagleeye.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iflytek.eagleeye.BlackUrlCallback;
import com.iflytek.eagleeye.EagleEye;

import java.net.URL;
import java.util.Collection;

public class BlackListUtil {

    /**
     * Static and shared by every caller. While it is null, isBlackUrl returns false.
     */
    private static BlackUrlCallback blackUrlCallback;

    private BlackListUtil() {
        throw new IllegalStateException("can't create MonitorLogCheckUtil");
    }

    public static void setBlackUrlCallback(BlackUrlCallback blackUrlCallback) {
        BlackListUtil.blackUrlCallback = blackUrlCallback;
    }

    public static boolean isRedirectCode(@Nullable String code) {
        return "301".equals(code) || "302".equals(code);
    }

    public static boolean isBlackHost(@Nullable String host) {
        Collection<String> blackHosts = EagleEye.getBlackHosts();
        // A host matches only on exact string equality. A URL's host is compared without its port
        // or path.
        return !TextUtils.isEmpty(host) && !blackHosts.isEmpty() && blackHosts.contains(host);
    }

    public static boolean isBlackHost(@Nullable URL url) {
        return url != null && isBlackHost(url.getHost());
    }

    public static boolean isBlackCmd(@Nullable String cmd) {
        Collection<String> blackCmds = EagleEye.getBlackCmds();
        return !TextUtils.isEmpty(cmd) && !blackCmds.isEmpty() && blackCmds.contains(cmd);
    }

    public static boolean isBlackCmd(@Nullable URL url) {
        // Returns false when the URL has no query, or no parameter with the command key, because
        // getUrlParam then yields null.
        return url != null && isBlackCmd(URLUtil.getUrlParam(url, EagleEye.getConfig().cmdUrlKey));
    }

    public static boolean isBlackUrl(@Nullable URL url) {
        // Read once into a local, so the null check and the call use the same callback even if it
        // is replaced at the same moment.
        BlackUrlCallback callback = blackUrlCallback;
        return callback != null && url != null && callback.isBlackUrl(url.toExternalForm());
    }

    public static boolean isWhiteCmd(@Nullable String cmd) {
        Collection<String> whiteCmds = EagleEye.getWhiteCmds();
        // Unlike the black checks, this does not test for an empty list first. contains on an
        // empty list gives the same false.
        return !TextUtils.isEmpty(cmd) && whiteCmds.contains(cmd);
    }

    public static boolean isWhiteCmd(@Nullable URL url) {
        return url != null && isWhiteCmd(URLUtil.getUrlParam(url, EagleEye.getConfig().cmdUrlKey));
    }
}
