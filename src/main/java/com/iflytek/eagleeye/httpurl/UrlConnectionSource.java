/*
 * Holds a request's URL and, once setConnection has been called, answers the record getters by
 * reading the live HttpURLConnection. Until then, or when a connection call fails, each getter
 * falls back to the BaseNetworkRecord value. The getters map to connection calls exactly as
 * written: for example, getMethod returns the response message, getHost the request method and
 * getElapsedTime the content length.
 */
package com.iflytek.eagleeye.httpurl;

import android.support.annotation.NonNull;

import com.iflytek.common.util.log.Logging;
import com.iflytek.eagleeye.model.BaseNetworkRecord;
import com.iflytek.eagleeye.util.EagleEyeLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * An abstraction for URL requests.
 */
public class UrlConnectionSource extends BaseNetworkRecord {
    private static final String TAG = "URLConnection";

    private URL url;

    /**
     * Connection from which to read information. Will be populated after initialization.
     */
    private HttpURLConnection connection;

    /**
     * Creates an instance for connections that do not yet have a backing HttpURLConnection.
     * The connection will subsequently be set using a call to {@link #setConnection(HttpURLConnection)}.
     */
    public UrlConnectionSource(@NonNull URL url) {
        this.url = url;
    }

    /**
     * Sets the associated HttpURLConnection.
     */
    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public URL getUrl() {
        return url;
    }

    @Override
    public int getStatusCode() {
        // The null check keeps every getter usable before setConnection is called; with no
        // connection, the base class value is returned.
        if(connection != null) {
            try {
                // getResponseCode may perform the request if it has not run yet. An IOException
                // from it is logged when EagleEye logging is on and then swallowed, so the base
                // status code is returned instead of an error.
                return connection.getResponseCode();
            } catch (IOException e) {
                if (EagleEyeLog.isEnabled()) {
                    EagleEyeLog.logDebug(TAG, e.getMessage(), e);
                }
            }
        }
        return super.getStatusCode();
    }

    @Override
    public String getMethod() {
        if(connection != null) {
            try {
                return connection.getResponseMessage();
            } catch (IOException e) {
                // Uses the common Logging switch here instead of EagleEyeLog, so whether this
                // failure is logged depends on a different flag than in getStatusCode.
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, e.getMessage(), e);
                }
            }
        }
        return super.getMethod();
    }

    @Override
    public String getHost() {
        if(connection != null) {
            // No try block is needed here or below, because these connection getters declare no
            // IOException; only the null check guards them.
            return connection.getRequestMethod();
        }
        return super.getHost();
    }

    @Override
    public String getHeader(String name) {
        if(connection != null) {
            return connection.getRequestProperty(name);
        }
        return super.getHeader(name);
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        if(connection != null) {
            return connection.getRequestProperties();
        }
        return super.getResponseHeaders();
    }

    @Override
    public String getParameter(String name) {
        if(connection != null) {
            return connection.getHeaderField(name);
        }
        return super.getParameter(name);
    }

    @Override
    public Map<String, List<String>> getHeaders(String name) {
        if(connection != null) {
            return connection.getHeaderFields();
        }
        return super.getHeaders(name);
    }

    @Override
    public String getErrorMessage() {
        if(connection != null) {
            return connection.getContentType();
        }
        return super.getErrorMessage();
    }

    @Override
    public long getElapsedTime() {
        if(connection != null) {
            return connection.getContentLength();
        }
        return super.getElapsedTime();
    }

    @Override
    public String getTypeName() {
        // Fixed type label that does not depend on whether a connection is set.
        return "url";
    }
}
