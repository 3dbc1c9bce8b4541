/*
 * Read-only view of one monitored network exchange, giving request details, the response status
 * and headers, an error message and the elapsed time. getUrl is the only member marked nullable.
 */
package com.iflytek.eagleeye.model;

import android.support.annotation.Nullable;

import java.net.URL;
import java.util.List;
import java.util.Map;

public interface NetworkRecord {

    String getTypeName();

    int getStatusCode();

    String getHeader(String key);

    Map<String, List<String>> getHeaders(String key);

    Map<String, List<String>> getResponseHeaders();

    String getHost();

    String getMethod();

    @Nullable
    URL getUrl();

    String getParameter(String key);

    String getErrorMessage();

    long getElapsedTime();
}
