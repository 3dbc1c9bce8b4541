/*
 * Stands in for URL.openConnection. A request that passes the enable check, the black lists and,
 * when it has entries, the white command list is opened on the rewritten URL. Its start, DNS and
 * error events are recorded on a CallCounter, and the method hands back an HTTP or HTTPS wrapper
 * that carries that counter. Every other request, or one whose rewritten URL is null, gets a plain
 * connection on the original URL. Both overloads are static synchronized, so connection opening,
 * including the blocking DNS lookup, is serialised across threads.
 */
package com.iflytek.eagleeye.instrumentation;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.iflytek.eagleeye.EagleEye;
import com.iflytek.eagleeye.callback.CallCounter;
import com.iflytek.eagleeye.httpurl.ExtendedHttpUrlConnection;
import com.iflytek.eagleeye.httpurl.HttpsConnectionWrapper;
import com.iflytek.eagleeye.httpurl.UrlConnectionSource;
import com.iflytek.eagleeye.util.BlackListUtil;
import com.iflytek.eagleeye.util.EagleEyeLog;
import com.iflytek.eagleeye.util.URLUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * URL的openConnection运行前切面，这里一般是指URL原始API
 */
public class URLInstrumentation {

    private static final String TAG = "URLInstrumentation";

    private URLInstrumentation() {
        throw new IllegalStateException("can't create URLInstrumentation");
    }

    /**
     * java 网络库代理的api
     *
     * @param url the url
     * @return the url connection
     * @throws IOException the io exception
     */
    @WorkerThread
    public static synchronized URLConnection openConnection(@NonNull URL url) throws IOException {
        // Delegates with a null proxy, which the two-argument form turns into a plain
        // openConnection() call.
        return openConnection(url, null);
    }

    /**
     * java 网络库代理的api
     *
     * @param url   the url
     * @param proxy 代理的参数
     * @return the url connection
     * @throws IOException the io exception
     */
    @WorkerThread
    public static synchronized URLConnection openConnection(@NonNull URL url, Proxy proxy) throws IOException {
        //首先识别是否需要将URL进行转化
        URL realUrl = URLUtil.rewriteUrl(url);

        // When logging is on, this line runs each black-list check again; the gate below does not
        // depend on it.
        if (EagleEyeLog.isEnabled()) {
            EagleEyeLog.logDebug(TAG, "isEnable: " + EagleEye.isEagleEyeEnable() + ", isBlackUrl: " + BlackListUtil.isBlackUrl(url) + ", isBlackHost: " + BlackListUtil.isBlackHost(url) + ", isBlackCmd: " + BlackListUtil.isBlackCmd(url) + ", origin url: " + url + " -> convert url: " + realUrl);
        }
        

        //如果eagleEye关闭了
        //url在黑名单里了
        //对域名在黑名单里了
        //对cmd在黑名单里了
        if (!EagleEye.isEagleEyeEnable() || BlackListUtil.isBlackUrl(url) || BlackListUtil.isBlackHost(url) || BlackListUtil.isBlackCmd(url)) {
            // Uses the original URL rather than the rewritten one, so an excluded request goes out
            // unchanged.
            return proxy == null ? url.openConnection() : url.openConnection(proxy);
        }

        //判断是不是需要代理的地址，如果转化后的地址为空，那么也就不需要对其进行代理了
        realUrl = URLUtil.rewriteUrl(url);
        // A null rewrite means the address needs no monitoring, so it too goes out on the original
        // URL.
        if (realUrl == null) {
            return proxy == null ? url.openConnection() : url.openConnection(proxy);
        }

        //判断此请求是否满足白名单
        if (!EagleEye.getWhiteCmds().isEmpty() && !BlackListUtil.isWhiteCmd(url)) {
            return proxy == null ? url.openConnection() : url.openConnection(proxy);
        }

        if (EagleEyeLog.isEnabled()) {
            EagleEyeLog.logDebug(TAG, "openConnection: origin url is " + url + " and real url is " + realUrl);
        }

        CallCounter callCounter = new CallCounter();
        // The event source is built from the original URL, while the connection below is opened on
        // the rewritten one.
        UrlConnectionSource meta = new UrlConnectionSource(url);

        URLConnection urlConnection;
        callCounter.onStart(meta);
        try {
            // A failure to open is reported through onError with a null first argument and then
            // rethrown, so callers see the same IOException the plain API would give.
            urlConnection = proxy == null ? realUrl.openConnection() : realUrl.openConnection(proxy);
        } catch (IOException ex) {
            callCounter.onError(null, ex);
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logError(TAG, ex.getMessage(), ex);
            }
            throw ex;
        }

        //单独解析主机地址，记录DNS事件
        try {
            callCounter.onDnsStart(meta);
            // This lookup of the rewritten host is done here only to produce the DNS start and end
            // events.
            callCounter.onDnsEnd(meta, InetAddress.getAllByName(realUrl.getHost()));
        } catch (Exception e) {
            //解析失败时以空结果结束DNS事件，不中断请求
            callCounter.onDnsEnd(meta, (InetAddress[]) null);
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logError(TAG, e.getMessage(), e);
            }
        }

        //包装类
        if (urlConnection instanceof HttpsURLConnection) {
            // HttpsURLConnection extends HttpURLConnection, so it must be tested first or an HTTPS
            // connection would get the plain HTTP wrapper.
            return new HttpsConnectionWrapper((HttpsURLConnection) urlConnection, meta, callCounter);
        }
        if (urlConnection instanceof HttpURLConnection) {
            return new ExtendedHttpUrlConnection((HttpURLConnection) urlConnection, meta, callCounter);
        }

        // A non-HTTP connection is returned unwrapped, although its start and DNS events have
        // already been recorded.
        return urlConnection;
    }

}
