/*
 * Gives every NetworkRecord method except getUrl a neutral default, so concrete records override
 * only what they can supply. The defaults are the runtime class's simple name as the type name,
 * zero for status code and elapsed time, and null for every string and header map. Because getUrl
 * has no body here, each concrete subclass must still implement it.
 */
package com.iflytek.eagleeye.model;

import java.util.List;
import java.util.Map;

public abstract class BaseNetworkRecord implements NetworkRecord {

    @Override
    public String getTypeName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getStatusCode() {
        return 0;
    }

    @Override
    public String getHeader(String key) {
        return null;
    }

    @Override
    public Map<String, List<String>> getHeaders(String key) {
        return null;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return null;
    }

    @Override
    public String getHost() {
        return null;
    }

    @Override
    public String getMethod() {
        return null;
    }

    @Override
    public String getParameter(String key) {
        return null;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    @Override
    public long getElapsedTime() {
        return 0;
    }

}
