/*
 * Exposes OkHttp's Request and Response, which ConnectionEventListener stores, through the
 * BaseNetworkRecord getters. Each getter reads the stored request or response when it is set and
 * otherwise falls back to the base class value.
 */
package com.iflytek.eagleeye.okhttp;

import com.iflytek.eagleeye.model.BaseNetworkRecord;

import java.net.URL;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpTransaction extends BaseNetworkRecord {
    private static final String contentTypeHeader = "Content-Type";
    private Request request;
    private Response response;

    public OkHttpTransaction() {
    }

    @Override
    public URL getUrl() {
        // Returns null, not the base value, when there is no request yet.
        if ((request != null) && (request.url() != null)) {
            return request.url().url();
        }
        return null;
    }

    @Override
    public int getStatusCode() {
        if (response != null) {
            return response.code();
        }
        return super.getStatusCode();
    }

    @Override
    public String getMethod() {
        // Returns the response status message, such as "OK".
        if (response != null) {
            return response.message();
        }
        return super.getMethod();
    }

    @Override
    public String getHost() {
        if (request != null) {
            // Returns the request's HTTP method, such as "GET".
            return request.method();
        }
        return super.getHost();
    }

    @Override
    public String getHeader(String key) {
        if (request != null) {
            return request.header(key);
        }
        return super.getHeader(key);
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Built from the request's headers, not the response's.
        if (request != null) {
            Headers headers;
            if ((headers = request.headers()) != null) {
                return headers.toMultimap();
            }
        }
        return super.getResponseHeaders();
    }

    @Override
    public String getParameter(String key) {
        if (response != null) {
            // Returns the value of the response header named by key.
            return response.header(key);
        }
        return super.getParameter(key);
    }

    @Override
    public Map<String, List<String>> getHeaders(String key) {
        // The key is ignored; the whole response header multimap is returned.
        if (response != null) {
            Headers headers;
            if ((headers = response.headers()) != null) {
                return headers.toMultimap();
            }
        }
        return super.getHeaders(key);
    }

    @Override
    public String getErrorMessage() {
        if (response != null) {
            ResponseBody body;
            if ((body = response.body()) != null) {
                MediaType type;
                if ((type = body.contentType()) != null) {
                    // Returns only the top-level media type, for example "application" for
                    // "application/json". When the body has no media type, the raw Content-Type
                    // header is returned instead.
                    return type.type();
                } else {
                    return response.header(contentTypeHeader);
                }
            }
        }
        return super.getErrorMessage();
    }

    @Override
    public long getElapsedTime() {
        if (response != null) {
            ResponseBody body;
            if ((body = response.body()) != null) {
                // Returns the body's declared content length, which is -1 when unknown.
                return body.contentLength();
            }
        }
        return super.getElapsedTime();
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public String getTypeName() {
        return "okhttp";
    }
}
