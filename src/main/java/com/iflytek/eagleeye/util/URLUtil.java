/*
 * Parses, edits and rebuilds URL query strings for the monitor. parseQuery turns a query into a
 * list of key-value pairs. getParam and removeParam look up or remove the first pair with a given
 * key. joinQuery turns the list back into a query string. rewriteUrl combines these to strip
 * tracing parameters that EagleEyeConfig does not need. Every method that takes a URL returns
 * null, or the URL unchanged, on failure instead of throwing.
 */
package com.iflytek.eagleeye.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;

import com.iflytek.eagleeye.EagleEye;
import com.iflytek.eagleeye.EagleEyeConfig;

import java.net.InetAddress;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class URLUtil {
    private static final String TAG = "URLUtil";

    private URLUtil() {
        throw new IllegalStateException("can't create URLUtil");
    }

    /**
     * 验证 url 是否合法
     *
     * @param webUrl url
     * @return true 合法
     */
    public static boolean isWebUrl(String webUrl) {
        // Matches the whole string against Android's WEB_URL pattern, not just a part of it.
        return Patterns.WEB_URL.matcher(webUrl).matches();
    }

    /**
     * Resolves the URL's host through InetAddress, which can block on a DNS lookup. Returns null
     * for an empty string, a malformed URL or a failed lookup.
     */
    public static String resolveHostAddress(String urlStr) {
        if (!TextUtils.isEmpty(urlStr)) {
            try {
                URL url = new URL(urlStr);
                String host = url.getHost();
                InetAddress inetAddress = InetAddress.getByName(host);
                if (inetAddress != null) {
                    return inetAddress.getHostAddress();
                }
            } catch (Throwable t) {
                if (EagleEyeLog.isEnabled()) {
                    EagleEyeLog.logDebug(TAG, t.getMessage(), t);
                }
            }
        }
        return null;
    }

    public static List<Pair<String, String>> parseQuery(URL url) {
        String query = url.getQuery();
        if (!TextUtils.isEmpty(query)) {
            String[] kvs = query.split("&");
            if (kvs.length != 0) {
                List<Pair<String, String>> list = new LinkedList<>();
                for (String kv : kvs) {
                    // A pair is kept only when it has exactly one '='. "a=1" gives (a, 1), while
                    // "flag", "a=" and "a=b=c" are dropped. As a result, every kept value is
                    // non-empty.
                    String[] splits = kv.split("=");
                    if (splits.length == 2) {
                        list.add(new Pair<>(splits[0], splits[1]));
                    }
                }
                // Can be an empty list when every pair was dropped. Null means the URL had no
                // query.
                return list;
            }
        }
        return null;
    }

    public static String joinQuery(List<Pair<String, String>> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        Iterator<Pair<String, String>> iterator = list.iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            Pair<String, String> next = iterator.next();
            String key = next.first;
            String value = next.second;
            sb.append(key).append("=").append(value).append("&");
        }
        // Removes the trailing '&'. For example, [(a,1),(b,2)] gives "a=1&b=2". The empty-list
        // check above ensures there is at least one '&' to remove.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @NonNull
    public static URL rewriteUrl(@NonNull URL url) {
        try {
            EagleEyeConfig config = EagleEye.getConfig();
            List<Pair<String, String>> parameters = parseQuery(url);

            if (parameters == null || parameters.isEmpty()) {
                return url;
            }
            boolean needCheckAutoCommit = false;
            // Removes the trace-id parameter only when the config does not need it. A non-null
            // result means the key was present, since kept values are never null.
            if (!config.isNeedTraceId && removeParam(parameters, config.traceIdUrlKey) != null) {
                needCheckAutoCommit = true;
            }
            // The trailing needCheckAutoCommit term carries forward a true from the trace-id step
            // when no command parameter is removed.
            if (!config.isNeedCmd && (removeParam(parameters, config.cmdUrlKey) != null || needCheckAutoCommit)) {
                needCheckAutoCommit = true;
            }

            // The autocommit parameter is removed whatever the config says. Removing any parameter
            // means the URL must be rebuilt.
            needCheckAutoCommit = removeParam(parameters, "autocommit") != null || needCheckAutoCommit;

            if (!needCheckAutoCommit) {
                return url;
            }

            String urlWebString = url.toExternalForm();
            int index = urlWebString.indexOf('?');
            if (index != -1) {
                urlWebString = urlWebString.substring(0, index);
                if (!parameters.isEmpty()) {
                    urlWebString += "?" + URLUtil.joinQuery(parameters);
                }

                // If the rebuilt string fails the web-URL check, the original URL is returned.
                if (URLUtil.isWebUrl(urlWebString)) {
                    URL u = new URL(urlWebString);
                    return u;
                }
            }
        } catch (Exception e) {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logDebug(TAG, e.getMessage(), e);
            }
        }
        // Also reached when the URL has no '?', or when any step above throws.
        return url;
    }

    /**
     * Removes only the first pair whose key matches, and returns its value. Null means no pair
     * matched. The list must support removal through its iterator, as the LinkedList from
     * parseQuery does.
     */
    public static String removeParam(List<Pair<String, String>> list, String parameterKey) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        Iterator<Pair<String, String>> iterator = list.iterator();
        while (iterator.hasNext()) {
            Pair<String, String> next = iterator.next();
            if (TextUtils.equals(next.first, parameterKey)) {
                iterator.remove();
                return next.second;
            }
        }
        return null;
    }

    @Nullable
    public static String getParam(List<Pair<String, String>> list, String urlKey) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (Pair<String, String> kv : list) {
            if (TextUtils.equals(kv.first, urlKey)) {
                return kv.second;
            }
        }
        return null;
    }

    /**
     * Parses the whole query on each call. Returns null for a null URL, a missing query or a
     * missing key.
     */
    public static String getUrlParam(URL url, String key) {
        if (url != null) {
            List<Pair<String, String>> parameters = parseQuery(url);
            if (parameters != null && !parameters.isEmpty()) {
                return getParam(parameters, key);
            }
        }
        return null;
    }

}
