package com.iflytek.inputmethod.depend.feedback;

import android.net.Uri;

import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;

/**
 * Builds the address of the feedback page: the feedback server's address with the app's identity
 * and what the feedback is about as query parameters.
 */
public final class FeedbackUtils {

    private FeedbackUtils() {
    }

    public static String getFeedbackUrl(String baseUrl, String params) {
        if (baseUrl == null) {
            return null;
        }
        if (params == null || params.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + params;
    }

    /** The parameters of feedback about a kind of problem, with its detail (an error code). */
    public static String getFeedbackParam(AppConfig appConfig, int logEnabled, String type, int from,
                                          String detail, String content) {
        return buildParams(appConfig, logEnabled, type, from, detail, content);
    }

    /** The parameters of feedback that arrives with its text already written. */
    public static String getFeedbackParamWithContent(AppConfig appConfig, int logEnabled, String type,
                                                     int from, String detail, String content) {
        return buildParams(appConfig, logEnabled, type, from, detail, content);
    }

    private static String buildParams(AppConfig appConfig, int logEnabled, String type, int from,
                                      String detail, String content) {
        Uri.Builder builder = new Uri.Builder();
        if (appConfig != null) {
            appendIfSet(builder, "uid", appConfig.getUid());
            appendIfSet(builder, "version", appConfig.getVersion());
            appendIfSet(builder, "channel", appConfig.getChannelId());
        }
        builder.appendQueryParameter("log", String.valueOf(logEnabled));
        appendIfSet(builder, "type", type);
        builder.appendQueryParameter("from", String.valueOf(from));
        appendIfSet(builder, "detail", detail);
        appendIfSet(builder, "content", content);
        return builder.build().getEncodedQuery();
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
