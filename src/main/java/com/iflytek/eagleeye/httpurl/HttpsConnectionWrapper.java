/*
 * Presents itself as an HttpsURLConnection while splitting work between two targets. The
 * TLS-specific calls (cipher suite, certificates, principals, hostname verifier and socket
 * factory) go straight to the wrapped connection. Every other overridden call is forwarded to an
 * ExtendedHttpUrlConnection, which the constructor builds from the same wrapped connection, source
 * and monitor. All four fields are set once in the constructor and never reassigned. The only
 * added behaviour is on the two certificate-related lookups: they hand any
 * SSLPeerUnverifiedException to the monitor together with the source, then rethrow it, so the
 * caller sees the same exception it would get without the wrapper.
 */
package com.iflytek.eagleeye.httpurl;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.iflytek.eagleeye.callback.CallCounter;
import com.iflytek.eagleeye.model.NetworkRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wrapper for the HttpsUrlConnection class.
 */
public class HttpsConnectionWrapper extends HttpsURLConnection {
    /**
     * Underlying connection, which answers every TLS query in this class and is also the
     * connection the proxy is built around.
     */
    private HttpsURLConnection httpsConnection;
    /**
     * Receives every non-TLS call and is built once in the constructor, so the overridden setters
     * and getters read and write through it rather than through this object's inherited fields.
     */
    private ExtendedHttpUrlConnection proxy;
    /**
     * Told about certificate lookup failures raised in this class, and also handed to the proxy.
     */
    private CallCounter monitor;
    /**
     * Record describing this request; it is passed to recordError as a NetworkRecord and shared
     * with the proxy.
     */
    private UrlConnectionSource source;

    public HttpsConnectionWrapper(@NonNull HttpsURLConnection httpsURLConnection, @NonNull UrlConnectionSource source, @NonNull CallCounter monitor) {
        // The superclass constructor needs a URL, so the wrapped connection's URL is reused here;
        // getURL itself is answered by the proxy, not from this inherited value.
        super(httpsURLConnection.getURL());
        this.monitor = monitor;
        this.httpsConnection = httpsURLConnection;
        this.source = source;
        // The proxy is given the same connection, source and monitor, so both paths work on one
        // connection and one record.
        this.proxy = new ExtendedHttpUrlConnection(httpsURLConnection, source, monitor);
    }

    @Override
    public String getCipherSuite() {
        return this.httpsConnection.getCipherSuite();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return this.httpsConnection.getLocalCertificates();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        Certificate[] certificates;
        try {
            certificates = this.httpsConnection.getServerCertificates();
        } catch (SSLPeerUnverifiedException ex) {
            // Reports the failure against this request's record before rethrowing, so the monitor
            // learns of it while the caller still receives the original exception object.
            this.monitor.recordError((NetworkRecord) this.source, (Exception) ex);
            throw ex;
        }
        return certificates;
    }

    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        Principal principal;
        try {
            principal = this.httpsConnection.getPeerPrincipal();
        } catch (SSLPeerUnverifiedException ex) {
            // Same report-then-rethrow pattern as getServerCertificates; a successful lookup is
            // returned untouched and nothing is recorded.
            this.monitor.recordError((NetworkRecord) this.source, (Exception) ex);
            throw ex;
        }
        return principal;
    }

    @Override
    public Principal getLocalPrincipal() {
        return this.httpsConnection.getLocalPrincipal();
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier v) {
        // Set on the wrapped connection directly rather than through the proxy, like the socket
        // factory setter below.
        this.httpsConnection.setHostnameVerifier(v);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return this.httpsConnection.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        this.httpsConnection.setSSLSocketFactory(sf);
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return this.httpsConnection.getSSLSocketFactory();
    }

    @Override
    public void disconnect() {
        // Lifecycle calls such as this one and connect go through the proxy rather than straight
        // to the wrapped connection, so whatever the proxy does around them applies to this
        // wrapper too.
        this.proxy.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return this.proxy.usingProxy();
    }

    @Override
    public void connect() throws IOException {
        this.proxy.connect();
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return this.proxy.getHeaderFieldKey(n);
    }

    @Override
    @RequiresApi(api = 19)
    public void setFixedLengthStreamingMode(long contentLength) {
        // Marked for API 19 because Android added the long overload of setFixedLengthStreamingMode
        // at that level; callers on older devices must use the int overload.
        this.proxy.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        this.proxy.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        this.proxy.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public String getHeaderField(int n) {
        return this.proxy.getHeaderField(n);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        this.proxy.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return this.proxy.getInstanceFollowRedirects();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        this.proxy.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return this.proxy.getRequestMethod();
    }

    @Override
    public int getResponseCode() throws IOException {
        return this.proxy.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return this.proxy.getResponseMessage();
    }

    @Override
    public long getHeaderFieldDate(String name, long Default) {
        return this.proxy.getHeaderFieldDate(name, Default);
    }

    @Override
    public Permission getPermission() throws IOException {
        return this.proxy.getPermission();
    }

    @Override
    public InputStream getErrorStream() {
        return this.proxy.getErrorStream();
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        this.proxy.setConnectTimeout(timeoutMillis);
    }

    @Override
    public int getConnectTimeout() {
        return this.proxy.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        this.proxy.setReadTimeout(timeoutMillis);
    }

    @Override
    public int getReadTimeout() {
        return this.proxy.getReadTimeout();
    }

    @Override
    public URL getURL() {
        return this.proxy.getURL();
    }

    @Override
    public int getContentLength() {
        return this.proxy.getContentLength();
    }

    @Override
    @RequiresApi(api = 24)
    public long getContentLengthLong() {
        // The API 24 gate matches when Android added URLConnection.getContentLengthLong, and the
        // same level applies to getHeaderFieldLong below; the int getContentLength remains usable
        // at every level.
        return this.proxy.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return this.proxy.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return this.proxy.getContentEncoding();
    }

    @Override
    public long getExpiration() {
        return this.proxy.getExpiration();
    }

    @Override
    public long getDate() {
        return this.proxy.getDate();
    }

    @Override
    public long getLastModified() {
        return this.proxy.getLastModified();
    }

    @Override
    public String getHeaderField(String name) {
        return this.proxy.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return this.proxy.getHeaderFields();
    }

    @Override
    public int getHeaderFieldInt(String name, int Default) {
        return this.proxy.getHeaderFieldInt(name, Default);
    }

    @Override
    @RequiresApi(api = 24)
    public long getHeaderFieldLong(String name, long Default) {
        return this.proxy.getHeaderFieldLong(name, Default);
    }

    @Override
    public Object getContent() throws IOException {
        return this.proxy.getContent();
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        return this.proxy.getContent(types);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Reading the response body also goes through the proxy, which holds the same source and
        // monitor; whatever stream it returns is handed back unchanged.
        return this.proxy.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Request bodies follow the same path as input, so upload streams come from the proxy, not
        // from the wrapped connection.
        return this.proxy.getOutputStream();
    }

    @Override
    public String toString() {
        // Even the string form comes from the proxy, so logs show the proxy's description rather
        // than this wrapper's.
        return this.proxy.toString();
    }

    @Override
    public void setDoInput(boolean doinput) {
        this.proxy.setDoInput(doinput);
    }

    @Override
    public boolean getDoInput() {
        return this.proxy.getDoInput();
    }

    @Override
    public void setDoOutput(boolean dooutput) {
        this.proxy.setDoOutput(dooutput);
    }

    @Override
    public boolean getDoOutput() {
        return this.proxy.getDoOutput();
    }

    @Override
    public void setAllowUserInteraction(boolean allowuserinteraction) {
        this.proxy.setAllowUserInteraction(allowuserinteraction);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return this.proxy.getAllowUserInteraction();
    }

    @Override
    public void setUseCaches(boolean usecaches) {
        this.proxy.setUseCaches(usecaches);
    }

    @Override
    public boolean getUseCaches() {
        return this.proxy.getUseCaches();
    }

    @Override
    public void setIfModifiedSince(long ifmodifiedsince) {
        this.proxy.setIfModifiedSince(ifmodifiedsince);
    }

    @Override
    public long getIfModifiedSince() {
        return this.proxy.getIfModifiedSince();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return this.proxy.getDefaultUseCaches();
    }

    @Override
    public void setDefaultUseCaches(boolean defaultusecaches) {
        this.proxy.setDefaultUseCaches(defaultusecaches);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        // Request headers are stored through the proxy, and getRequestProperty and
        // getRequestProperties read them back the same way.
        this.proxy.setRequestProperty(field, newValue);
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        this.proxy.addRequestProperty(field, newValue);
    }

    @Override
    public String getRequestProperty(String field) {
        return this.proxy.getRequestProperty(field);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return this.proxy.getRequestProperties();
    }
}
