/*
 * Wraps an existing HttpURLConnection, forwarding almost every call to it while reporting the
 * phases of one request to a CallCounter, with the UrlConnectionSource passed to every report.
 * connect() brackets the real connect, and getResponseCode() closes the request-body phase and
 * opens the response-header phase. getInputStream() and getOutputStream() return counting streams
 * whose listeners end the response body and call, or the request body. Header and content getters
 * run fetchResponseCode() first, so these phases are recorded even when the caller never asks for
 * the code. Three flags remember which steps have already run, and IOExceptions are reported
 * through failConnect or failCall and then rethrown unchanged.
 */
package com.iflytek.eagleeye.httpurl;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.iflytek.eagleeye.callback.CallCounter;
import com.iflytek.eagleeye.network.httpurl.stream.CountingInputStream;
import com.iflytek.eagleeye.network.transport.stream.CountingOutputStream;
import com.iflytek.eagleeye.net.event.NetEvent;
import com.iflytek.eagleeye.net.event.NetListener;
import com.iflytek.eagleeye.util.EagleEyeLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

public class ExtendedHttpUrlConnection extends HttpURLConnection {
    /**
     * Passed to every CallCounter report for this connection; the constructor also hands it the
     * wrapped connection.
     */
    UrlConnectionSource listener;
    /**
     * The real connection; all HTTP work is delegated to it.
     */
    private HttpURLConnection connection;
    CallCounter metrics;
    /**
     * Set at the start of connect(), before the attempt, so it stays true even when connecting
     * throws; getResponseCode() and getOutputStream() read it to connect lazily.
     */
    private boolean connected;
    /**
     * Set at the top of getResponseCode(), so fetchResponseCode() triggers that method at most
     * once, even when that call throws.
     */
    private boolean responseCodeRequested;
    /**
     * True only after the wrapped connection returned a non-null output stream; while false,
     * getResponseCode() reports an empty request body.
     */
    private boolean outputStreamRequested;
    private static final String TAG = "HttpURLConnectionExtens";

    /**
     * super(connection.getURL()) gives the base class the same URL as the wrapped connection, and
     * setConnection lets the source read the real connection.
     */
    public ExtendedHttpUrlConnection(@NonNull HttpURLConnection connection, @NonNull UrlConnectionSource source, @NonNull CallCounter metricsTrakcer) {
        super(connection.getURL());
        this.connection = connection;
        this.listener = source;
        this.listener.setConnection(connection);
        this.metrics = metricsTrakcer;
    }

    @Override
    public void disconnect() {
        this.connection.disconnect();
        // The call is reported as ended after the wrapped connection has been closed.
        this.metrics.endCall(this.listener);
    }

    @Override
    public boolean usingProxy() {
        return this.connection.usingProxy();
    }

    @Override
    public void connect() throws IOException {
        // Marked before connecting, so a failed attempt is not repeated by the lazy connect in
        // getResponseCode() or getOutputStream().
        this.connected = true;
        try {
            // The connect phase spans only the real connect() call.
            this.metrics.startConnect(this.listener);
            this.connection.connect();
            this.metrics.endConnect(this.listener);
        } catch (IOException e) {
            // A failed connect is reported with failConnect, not failCall, then rethrown to the
            // caller.
            this.metrics.failConnect(this.listener, e);
            throw e;
        }
        // Reached only after a successful connect, so the request-header phase opens only on a
        // live connection.
        this.metrics.startRequestHeaders(this.listener);
    }

    @Override
    public String getHeaderFieldKey(int pos) {
        return this.connection.getHeaderFieldKey(pos);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        this.connection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setFixedLengthStreamingMode(long contentLength) {
        this.connection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        this.connection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public String getHeaderField(int pos) {
        return this.connection.getHeaderField(pos);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        this.connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return this.connection.getInstanceFollowRedirects();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        try {
            this.connection.setRequestMethod(method);
        } catch (ProtocolException e) {
            // A rejected method name, for example one the connection does not support, is reported
            // as a failed call before rethrowing.
            this.metrics.failCall(this.listener, e);
            throw e;
        }
    }

    @Override
    public String getRequestMethod() {
        return this.connection.getRequestMethod();
    }

    @Override
    public int getResponseCode() throws IOException {

        // Set before any work, so a failure below still counts as the one automatic attempt made
        // by fetchResponseCode().
        responseCodeRequested = true;
        if (!connected) {
            this.connect();
        }
        // With no output stream taken, as in a plain GET, the request body is closed here with 0
        // bytes so the phase sequence stays complete.
        if (!outputStreamRequested) {
            this.metrics.endRequestBody(this.listener, 0L);
        }
        try {
            // The response-header phase opens just before the blocking wait for the status line.
            this.metrics.startResponseHeaders(this.listener);
            int responseCode = this.connection.getResponseCode();
            // For codes outside 200–299, such as 304 or 404, the body phase ends here with the
            // Content-Length header value (-1 when absent). getErrorStream() returns the unwrapped
            // stream, so no counting stream would close it for these codes.
            if ((responseCode < 200) || (responseCode >= 300)) {
                this.metrics.endResponseBody(this.listener, this.connection.getContentLength());
            }
            return responseCode;
        } catch (IOException e) {
            this.metrics.failCall(this.listener, e);
            throw e;
        }
    }

    @Override
    public String getResponseMessage() throws IOException {
        // Calls getResponseCode() to make sure the connection is open and the phases are recorded
        // before the message is read.
        getResponseCode();
        try {
            return this.connection.getResponseMessage();
        } catch (IOException e) {
            this.metrics.failCall(this.listener, e);
            throw e;
        }
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        return this.connection.getHeaderFieldDate(field, defaultValue);
    }

    @Override
    public Permission getPermission() throws IOException {
        try {
            return this.connection.getPermission();
        } catch (IOException e) {
            this.metrics.failCall(this.listener, e);
            throw e;
        }
    }

    @Override
    public InputStream getErrorStream() {
        // The response phases are recorded before the raw error stream is returned; this stream is
        // not counted.
        fetchResponseCode();
        return this.connection.getErrorStream();
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        this.connection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public int getConnectTimeout() {
        return this.connection.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        this.connection.setReadTimeout(timeoutMillis);
    }

    @Override
    public int getReadTimeout() {
        return this.connection.getReadTimeout();
    }

    @Override
    public URL getURL() {
        return this.connection.getURL();
    }

    @Override
    public int getContentLength() {
        return this.connection.getContentLength();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public long getContentLengthLong() {
        return this.connection.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return this.connection.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return this.connection.getContentEncoding();
    }

    @Override
    public long getExpiration() {
        return this.connection.getExpiration();
    }

    @Override
    public long getDate() {
        return this.connection.getDate();
    }

    @Override
    public long getLastModified() {
        return this.connection.getLastModified();
    }

    @Override
    public String getHeaderField(String name) {
        // Header lookups by name first trigger the response code, so the response phases are
        // recorded before headers are read.
        fetchResponseCode();
        return this.connection.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        fetchResponseCode();
        return this.connection.getHeaderFields();
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        fetchResponseCode();
        return this.connection.getHeaderFieldInt(field, defaultValue);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public long getHeaderFieldLong(String name, long defaultValue) {
        return this.connection.getHeaderFieldLong(name, defaultValue);
    }

    @Override
    public Object getContent() throws IOException {
        fetchResponseCode();
        try {
            return this.connection.getContent();
        } catch (IOException e) {
            this.metrics.failCall(this.listener, e);
            throw e;
        }
    }

    @Override
    public Object getContent(Class[] classes) throws IOException {
        fetchResponseCode();
        try {
            return this.connection.getContent(classes);
        } catch (IOException e) {
            this.metrics.failCall(this.listener, e);
            throw e;
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Ensures the request phases are closed before the response body is handed out.
        fetchResponseCode();
        try {
            this.metrics.startResponseHeaders(this.listener);
            InputStream inputStream = this.connection.getInputStream();
            // The counting stream reports through NetListener: success ends the response body and
            // then the call, and failure reports a failed call.
            CountingInputStream countingInputStream = new CountingInputStream(inputStream);
            countingInputStream.addListener(new NetListener() {
                @Override
                public void onSuccess(NetEvent netEvent) {
                    // The value passed as the body measure is the event's timestamp.
                    metrics.endResponseBody(listener, netEvent.getTimestamp());
                    metrics.endCall(listener);
                }

                @Override
                public void onFailure(NetEvent netEvent) {
                    metrics.failCall(listener, netEvent.getError());
                }
            });
            return countingInputStream;
        } catch (IOException e) {
            this.metrics.failCall(this.listener, e);
            throw e;
        }
    }

    /**
     * Calls getResponseCode() only if no earlier call has happened. An IOException is logged when
     * logging is enabled and is not rethrown, because callers such as getHeaderField(String)
     * declare no checked exception. getResponseCode() has already reported failCall in that case.
     */
    private void fetchResponseCode() {
        if (!responseCodeRequested) {
            try {
                getResponseCode();
            } catch (IOException e) {
                if (EagleEyeLog.isEnabled()) {
                    EagleEyeLog.logError(TAG, e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Opens the connection lazily, so the connect phase and the request-header start are
        // recorded before the body is written.
        if (!this.connected) {
            this.connect();
        }
        try {
            OutputStream outputStream = this.connection.getOutputStream();
            // A null stream is returned as-is and the flag stays false, so getResponseCode() will
            // report a zero-byte request body.
            if (outputStream != null) {
                outputStreamRequested = true;
                CountingOutputStream countingOutputStream = new CountingOutputStream(outputStream);
                countingOutputStream.addListener(new NetListener() {
                    @Override
                    public void onSuccess(NetEvent netEvent) {
                        // The request body ends when the counting stream reports success, with the
                        // event timestamp as the value.
                        metrics.endRequestBody(listener, netEvent.getTimestamp());
                    }

                    @Override
                    public void onFailure(NetEvent netEvent) {
                        metrics.failCall(listener, netEvent.getError());
                    }
                });
                outputStream = countingOutputStream;
            }
            return outputStream;
        } catch (IOException e) {
            this.metrics.failCall(this.listener, e);
            throw e;
        }
    }

    @Override
    public String toString() {
        return this.connection.toString();
    }

    @Override
    public void setDoInput(boolean doInput) {
        this.connection.setDoInput(doInput);
    }

    @Override
    public boolean getDoInput() {
        return this.connection.getDoInput();
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        this.connection.setDoOutput(doOutput);
    }

    @Override
    public boolean getDoOutput() {
        return this.connection.getDoOutput();
    }

    @Override
    public void setAllowUserInteraction(boolean allowUserInteraction) {
        this.connection.setAllowUserInteraction(allowUserInteraction);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return this.connection.getAllowUserInteraction();
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        this.connection.setUseCaches(useCaches);
    }

    @Override
    public boolean getUseCaches() {
        return this.connection.getUseCaches();
    }

    @Override
    public void setIfModifiedSince(long ifModifiedSince) {
        this.connection.setIfModifiedSince(ifModifiedSince);
    }

    @Override
    public long getIfModifiedSince() {
        return this.connection.getIfModifiedSince();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return this.connection.getDefaultUseCaches();
    }

    @Override
    public void setDefaultUseCaches(boolean defaultUseCaches) {
        this.connection.setDefaultUseCaches(defaultUseCaches);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        this.connection.setRequestProperty(field, newValue);
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        this.connection.addRequestProperty(field, newValue);
    }

    @Override
    public String getRequestProperty(String field) {
        return this.connection.getRequestProperty(field);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return this.connection.getRequestProperties();
    }
}
