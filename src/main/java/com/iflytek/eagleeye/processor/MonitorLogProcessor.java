/*
 * Decides whether a monitor log is uploaded or held in the cache. Each public per-traceId call
 * checks that monitoring is on and the traceId is non-empty, then looks up the cached log; if none
 * is found it only logs a warning. processLog takes a log in: when monitoring is off or the host
 * or cmd is black-listed, the log is removed from the cache; a succeeded log is uploaded straight
 * away, and any other log is cached until commitLog uploads it. After each upload attempt the
 * traceId is removed from the cache, which with monitoring on recycles the log.
 */
package com.iflytek.eagleeye.processor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iflytek.eagleeye.EagleEye;
import com.iflytek.eagleeye.OnUploadListener;
import com.iflytek.eagleeye.cache.MonitorLogCache;
import com.iflytek.eagleeye.entity.InterfaceMonitorLog;
import com.iflytek.eagleeye.util.BlackListUtil;
import com.iflytek.eagleeye.util.EagleEyeLog;
import com.iflytek.statssdk.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 日志处理类，负责日志的最终归类处理
 *
 * @see InterfaceMonitorLog
 * @see BlackListUtil
 */
public class MonitorLogProcessor {

    private static final String TAG = "MonitorLogProcessor";
    /**
     * When null, uploads go to the statistics Logger.onEvent instead of a listener.
     */
    private static OnUploadListener uploadListener;

    private MonitorLogProcessor() {
        throw new IllegalStateException("can't create MonitorLogProcessor");
    }

    public static void updateOriginIp(String traceId, String ip) {
        if (isDisabled()) {
            return;
        }
        if (isTraceIdEmpty(traceId)) {
            return;
        }
        // An empty IP is ignored without any log output.
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        InterfaceMonitorLog log = MonitorLogCache.get(traceId);
        if (log != null) {
            log.setOriginalIp(ip);
        } else {
            logNotFound(traceId);
        }
    }

    public static void addLogExt(String traceId, Map<String, Object> extendParameters) {
        if (isDisabled()) {
            return;
        }
        if (isTraceIdEmpty(traceId)) {
            return;
        }
        if (isExtEmpty(extendParameters)) {
            return;
        }
        InterfaceMonitorLog log = MonitorLogCache.get(traceId);
        if (log != null) {
            log.addExtendParams(extendParameters);
        } else {
            logNotFound(traceId);
        }
    }

    public static void updateLogStatus(String traceId, String state, String errType, String errCode, String errDetail) {
        if (isDisabled()) {
            return;
        }
        if (isTraceIdEmpty(traceId)) {
            return;
        }
        InterfaceMonitorLog log = MonitorLogCache.get(traceId);
        if (log != null) {
            log.setErrorInfo(state, errType, errCode, errDetail);
        } else {
            logNotFound(traceId);
        }
    }

    public static void commitLog(String traceId) {
        if (isDisabled()) {
            return;
        }
        if (isTraceIdEmpty(traceId)) {
            return;
        }
        InterfaceMonitorLog log = MonitorLogCache.get(traceId);
        if (log != null) {
            dispatchLog(log, true);
        } else {
            logNotFound(traceId);
        }
    }

    public static void processLog(InterfaceMonitorLog log) {
        // This block only logs; the black-list and enabled checks inside it are evaluated again
        // below for the real decision.
        if (EagleEyeLog.isEnabled()) {
            JSONObject json = log == null ? null : log.toJSONObject();
            EagleEyeLog.logDebug(TAG, "receiver:" + (json == null ? "null" : json.toString()));
            EagleEyeLog.logInfo(TAG, "receiver:" + log);
            if (log != null) {
                EagleEyeLog.logDebug(TAG, "process monitorLog--> EagleEye enable:"+ EagleEye.isEagleEyeEnable()+",blackHost: "+
                BlackListUtil.isBlackHost(log.host)+",blackCmd: "+BlackListUtil.isBlackCmd(log.command)+", redirect: "+ BlackListUtil.isRedirectCode(log.errorCode));
            }
        }
        if (log == null) {
            return;
        }
        // removeLog rejects empty traceIds, so the check is made here first; removal lets the
        // cache recycle the log.
        if (!EagleEye.isEagleEyeEnable() || BlackListUtil.isBlackHost(log.host) || BlackListUtil.isBlackCmd(log.command)) {
            if (!TextUtils.isEmpty(log.traceId)) {
                MonitorLogCache.removeLog(log.traceId);
            }
            return;
        }
        // A failed log is cached rather than uploaded, so later updateLogStatus, addLogExt or
        // commitLog calls can find it by traceId.
        if (log.succeeded) {
            //回调正常情况
            dispatchLog(log,true);
        } else {
            dispatchLog(log, false);
        }
    }

    /**
     * With completelyUpload set to true the log is uploaded and then removed from the cache; with
     * false it is put into the cache, replacing any other log stored under the same traceId.
     */
    private static void dispatchLog(@NonNull InterfaceMonitorLog log, boolean completelyUpload) {
        if (completelyUpload) {
            try {
                if (EagleEyeLog.isEnabled()) {
                    EagleEyeLog.logDebug(TAG, "start upload traceId=" + log.traceId + " current upload listener is " + uploadListener);
                }
                // With an empty traceId nothing is uploaded, and the finally block's removeLog
                // only logs a warning.
                if (!TextUtils.isEmpty(log.traceId)) {
                    if (uploadListener == null) {
                        Logger.onEvent("monitorlog", "monitorlog", "minterface", log.toJSONObject());
                    } else {
                        // An exception thrown by the listener is caught and logged below, and the
                        // log is still removed, so a failed upload is not retried.
                        uploadListener.onUpload(log);
                    }
                    if (EagleEyeLog.isEnabled()) {
                        JSONObject json = log.toJSONObject();
                        EagleEyeLog.logInfo(TAG, "upload success:" + (json == null ? "null" : json.toString()));
                    }
                    // The finally block still runs after this return.
                    return;
                }
            } catch (Throwable e) {
                if (EagleEyeLog.isEnabled()) {
                    EagleEyeLog.logError(TAG, "upload failure traceId=" + log.traceId, e);
                }
            } finally {
                // Removal can recycle the log, so callers must not use the object after
                // dispatchLog returns.
                MonitorLogCache.removeLog(log.traceId);
            }
        } else {
            MonitorLogCache.addLog(log);
            if (EagleEyeLog.isEnabled()) {
                JSONObject json = log.toJSONObject();
                EagleEyeLog.logDebug(TAG, "size: " + MonitorLogCache.size() + ", " + " cache:" + (json == null ? "null" : json.toString()));
            }
        }
    }

    private static boolean isDisabled() {
        // The check is made again on every call, because the close version or the user flag can
        // change between calls.
        boolean disabled = !EagleEye.isEagleEyeEnable();
        if (disabled) {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logWarn(TAG, "eagle eye is off!");
            }
        }
        return disabled;
    }

    private static boolean isTraceIdEmpty(String traceId) {
        boolean traceIdEmpty = TextUtils.isEmpty(traceId);
        if (traceIdEmpty) {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logWarn(TAG, "traceId is empty!");
            }
        }
        return traceIdEmpty;
    }

    private static void logNotFound(String traceId) {
        if (EagleEyeLog.isEnabled()) {
            EagleEyeLog.logWarn(TAG, "could not find any monitor log with traceId=" + traceId);
        }
    }

    private static boolean isExtEmpty(Map<String, Object> extendParameters) {
        if (extendParameters == null || extendParameters.isEmpty()) {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logDebug(TAG, "ext params is null or empty");
            }
            return true;
        }
        return false;
    }

    public static void setUploadListener(OnUploadListener listener) {
        uploadListener = listener;
    }
}
