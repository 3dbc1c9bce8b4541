package com.iflytek.eagleeye.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iflytek.eagleeye.EagleEye;
import com.iflytek.eagleeye.EagleEyeConfig;
import com.iflytek.eagleeye.cache.MonitorLogCache;
import com.iflytek.eagleeye.entity.InterfaceMonitorLog;
import com.iflytek.eagleeye.model.NetworkRecord;
import com.iflytek.eagleeye.processor.MonitorLogProcessor;
import com.iflytek.eagleeye.settings.EagleEyeSettings;
import com.iflytek.eagleeye.util.BigTextUtil;
import com.iflytek.eagleeye.util.EagleEyeLog;
import com.iflytek.eagleeye.util.PackageUtil;
import com.iflytek.eagleeye.util.URLUtil;

import java.net.InetAddress;
import java.net.URL;
import java.util.UUID;

/**
 * Records the phases of one HTTP call (OkHttp or URLConnection) into one InterfaceMonitorLog and
 * hands it to MonitorLogProcessor when the call ends or fails. The log is cached under the call's
 * traceId (the URL parameter named by the config's traceIdUrlKey, or a generated id) while the
 * call runs, so EagleEye.addLogExt and the other traceId methods reach it.
 * <p>
 * Across all calls it counts failed calls and recorded errors. When either reaches the config's
 * limit, monitoring is closed for the current app version (EagleEye.forceEnableEagleEye opens
 * it again).
 * <p>
 * The records hand the request method through getHost, the response content type through
 * getErrorMessage and the response content length through getElapsedTime.
 */
public class CallCounter extends NetworkEventCallback {

    private static final String TAG = "CallCounter";
    private static final Object COUNT_LOCK = new Object();
    private static int errorCallCount;
    private static int failCallCount;

    private InterfaceMonitorLog log;
    private boolean finished;
    private boolean autoCommit = true;

    public static int getErrorCallCount() {
        synchronized (COUNT_LOCK) {
            return errorCallCount;
        }
    }

    public static int getFailCallCount() {
        synchronized (COUNT_LOCK) {
            return failCallCount;
        }
    }

    public static void resetErrorCallCount() {
        synchronized (COUNT_LOCK) {
            errorCallCount = 0;
        }
    }

    public static void resetFailCallCount() {
        synchronized (COUNT_LOCK) {
            failCallCount = 0;
        }
    }

    /** URLConnection entry: the call starts when the connection is opened. */
    public void onStart(@NonNull NetworkRecord record) {
        startCall(record);
    }

    @Override
    public void onDnsStart(@Nullable NetworkRecord record) {
        startDns(record);
    }

    @Override
    public void onDnsEnd(@NonNull NetworkRecord record, @Nullable InetAddress[] inetAddressList) {
        endDns(record, inetAddressList);
    }

    /** A failure before any record exists, such as opening the connection. */
    @Override
    public void onError(@Nullable NetworkRecord record, Exception error) {
        failCall(record, error);
    }

    public synchronized void startCall(@NonNull NetworkRecord record) {
        if (log != null) {
            return;
        }
        EagleEyeConfig config = EagleEye.getConfig();
        URL url = record.getUrl();
        String traceId = url == null ? null : URLUtil.getUrlParam(url, config.traceIdUrlKey);
        if (TextUtils.isEmpty(traceId)) {
            traceId = UUID.randomUUID().toString().replace("-", "");
        }
        String autoCommitParam = url == null ? null : URLUtil.getUrlParam(url, "autocommit");
        autoCommit = EagleEyeSettings.isEnabled() && !"false".equalsIgnoreCase(autoCommitParam);

        InterfaceMonitorLog monitorLog = MonitorLogCache.getOrCreate(traceId);
        monitorLog.startRequest = System.currentTimeMillis();
        if (url != null) {
            monitorLog.command = URLUtil.getUrlParam(url, config.cmdUrlKey);
            monitorLog.originalUrl = BigTextUtil.truncateText(url.toExternalForm());
            monitorLog.scheme = url.getProtocol();
            monitorLog.host = url.getHost();
            monitorLog.port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
            String query = url.getQuery();
            monitorLog.pathAndQuery = TextUtils.isEmpty(query) ? url.getPath() : url.getPath() + "?" + query;
        }
        monitorLog.protocol = record.getTypeName();
        monitorLog.apn = currentNetworkType();
        log = monitorLog;
        if (EagleEyeLog.isEnabled()) {
            EagleEyeLog.logDebug(TAG, "start call traceId=" + traceId + " url=" + url);
        }
    }

    public synchronized void startDns(@Nullable NetworkRecord record) {
        // The DNS phase is measured from startRequest, so nothing is stored here.
    }

    public synchronized void endDns(@Nullable NetworkRecord record, @Nullable InetAddress[] addresses) {
        if (log == null || finished) {
            return;
        }
        log.dnsEndTime = System.currentTimeMillis();
        if (addresses != null && addresses.length > 0 && addresses[0] != null) {
            log.originalIp = addresses[0].getHostAddress();
        }
    }

    public synchronized void startConnect(@Nullable NetworkRecord record) {
        if (log == null || finished) {
            return;
        }
        // A connect without a DNS phase (address given directly) starts the connect phase here.
        if (log.dnsEndTime == 0L) {
            log.dnsEndTime = System.currentTimeMillis();
        }
    }

    public synchronized void endConnect(@Nullable NetworkRecord record) {
        if (log == null || finished) {
            return;
        }
        log.connEndTime = System.currentTimeMillis();
    }

    /** A failed route; OkHttp may still succeed on another one, so the call goes on. */
    public synchronized void failConnect(@Nullable NetworkRecord record, @Nullable Exception e) {
        if (log == null || finished || e == null) {
            return;
        }
        log.errorDetails = BigTextUtil.truncateText(e.getClass().getName() + ": " + e.getMessage());
    }

    /** The connection goes back to the pool; the phases already recorded stay as they are. */
    public synchronized void releaseConnection() {
    }

    public synchronized void startRequestHeaders(@Nullable NetworkRecord record) {
        if (log == null || finished || record == null) {
            return;
        }
        log.requestMethod = record.getHost();
    }

    /** The request is sent. Only the first report counts; later ones (0 bytes) are ignored. */
    public synchronized void endRequestBody(@Nullable NetworkRecord record, long byteCount) {
        if (log == null || finished || log.endRequest != 0L) {
            return;
        }
        log.endRequest = System.currentTimeMillis();
        log.requestSize = String.valueOf(byteCount);
    }

    public synchronized void startResponseHeaders(@Nullable NetworkRecord record) {
        if (log == null || finished || log.startResponse != 0L) {
            return;
        }
        log.startResponse = System.currentTimeMillis();
    }

    public synchronized void endResponseBody(@Nullable NetworkRecord record, long byteCount) {
        if (log == null || finished) {
            return;
        }
        log.endResponse = System.currentTimeMillis();
        log.responseSize = String.valueOf(byteCount);
        if (record != null) {
            fillResponse(record);
        }
    }

    /** The call ended; the log is processed once, with success decided by the status code. */
    public synchronized void endCall(@Nullable NetworkRecord record) {
        if (log == null || finished) {
            return;
        }
        if (record != null) {
            fillResponse(record);
        }
        if (log.endResponse == 0L) {
            log.endResponse = System.currentTimeMillis();
        }
        int status = record == null ? 0 : record.getStatusCode();
        log.succeeded = status >= 200 && status < 400;
        log.state = log.succeeded ? "0" : "1";
        if (!log.succeeded) {
            log.errorType = "1";
        }
        finish();
    }

    /** The call failed with an exception; the log is processed as failed. */
    public synchronized void failCall(@Nullable NetworkRecord record, @Nullable Exception e) {
        if (finished) {
            return;
        }
        synchronized (COUNT_LOCK) {
            failCallCount++;
        }
        checkLimits();
        if (log == null) {
            return;
        }
        if (log.endResponse == 0L) {
            log.endResponse = System.currentTimeMillis();
        }
        log.succeeded = false;
        log.state = "1";
        log.errorType = "2";
        if (e != null) {
            log.errorCode = e.getClass().getSimpleName();
            log.errorDetails = BigTextUtil.truncateText(e.getMessage());
        }
        finish();
    }

    /** An error seen by a wrapped connection, such as an unverified TLS peer. */
    public synchronized void recordError(@Nullable NetworkRecord record, @Nullable Exception e) {
        synchronized (COUNT_LOCK) {
            errorCallCount++;
        }
        checkLimits();
        if (log == null || finished || e == null) {
            return;
        }
        log.errorDetails = BigTextUtil.truncateText(e.getClass().getName() + ": " + e.getMessage());
    }

    private void fillResponse(@NonNull NetworkRecord record) {
        int status = record.getStatusCode();
        if (status > 0) {
            log.errorCode = String.valueOf(status);
        }
        String contentType = record.getErrorMessage();
        if (!TextUtils.isEmpty(contentType)) {
            log.contentType = contentType;
        }
        URL url = record.getUrl();
        if (url != null && !url.toExternalForm().equals(log.originalUrl)) {
            log.redirectUrl = BigTextUtil.truncateText(url.toExternalForm());
        }
        if (TextUtils.isEmpty(log.responseSize)) {
            long length = record.getElapsedTime();
            if (length >= 0) {
                log.responseSize = String.valueOf(length);
            }
        }
    }

    private void finish() {
        finished = true;
        InterfaceMonitorLog monitorLog = log;
        if (EagleEyeLog.isEnabled()) {
            EagleEyeLog.logDebug(TAG, "finish call: " + monitorLog + " autoCommit=" + autoCommit);
        }
        // Without auto commit the log stays cached until EagleEye.commitLog(traceId).
        if (autoCommit) {
            MonitorLogProcessor.processLog(monitorLog);
        }
    }

    private static void checkLimits() {
        EagleEyeConfig config = EagleEye.getConfig();
        boolean reached;
        synchronized (COUNT_LOCK) {
            reached = errorCallCount >= config.maxErrorCallCount || failCallCount >= config.maxFailCallCount;
        }
        if (reached) {
            Context context = EagleEye.getContext();
            String version = PackageUtil.getVersionName(context);
            if (!TextUtils.isEmpty(version) && !version.equals(EagleEyeSettings.getCloseVersion())) {
                EagleEyeSettings.setCloseVersion(version);
                if (EagleEyeLog.isEnabled()) {
                    EagleEyeLog.logWarn(TAG, "too many failed calls, eagle eye closed for version " + version);
                }
            }
        }
    }

    @Nullable
    private static String currentNetworkType() {
        Context context = EagleEye.getContext();
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null ? null : info.getTypeName();
        } catch (Exception e) {
            // no permission to read the network state
            return null;
        }
    }
}
