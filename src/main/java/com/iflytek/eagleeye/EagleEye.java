/*
 * Static entry point that keeps the application context and the active config, and forwards
 * per-trace calls (extra params, status, origin IP, commit) to MonitorLogProcessor. init must run
 * first: it stores the context, hands it to EagleEyeSettings and picks a config. Monitoring is on
 * only when two things hold: the user flag, toggled by disableEagleEye and enableEagleEye, is
 * true, and the persisted close version differs from the app's version name. Disabling also
 * empties the log cache and the object pools.
 */
package com.iflytek.eagleeye;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.common.util.log.Logging;
import com.iflytek.eagleeye.cache.MonitorLogCache;
import com.iflytek.eagleeye.processor.MonitorLogProcessor;
import com.iflytek.eagleeye.callback.CallCounter;
import com.iflytek.eagleeye.settings.EagleEyeSettings;
import com.iflytek.eagleeye.util.BlackListUtil;
import com.iflytek.eagleeye.util.EagleEyeLog;
import com.iflytek.eagleeye.util.PackageUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * <p>
 * 监听入口类
 */
public class EagleEye {

    private static final String TAG = "EagleEye";
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Volatile because isEagleEyeEnable reads it without a lock, while the synchronized setters
     * write it.
     */
    private static volatile boolean enabled = true;
    /**
     * Volatile for the same reason as enabled; getConfig fills it lazily when init was never
     * called.
     */
    private static volatile EagleEyeConfig config;

    private EagleEye() {
        throw new IllegalStateException("can't create EagleEye");
    }

    /**
     * Stores the application context when one is available, so the static field does not hold a
     * shorter-lived context; it falls back to ctx only if getApplicationContext returns null.
     * Calling init again replaces both context and config.
     */
    public synchronized static void init(Context ctx, EagleEyeConfig configuration) {
        if (ctx == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        if (ctx instanceof Application) {
            context = ctx;
        } else {
            Context temp = ctx.getApplicationContext();
            if (null != temp) {
                context = temp;
            } else {
                context = ctx;
            }
        }
        EagleEyeSettings.init(context);
        // A null configuration gets the Builder defaults: fail limit 10, error limit 5, cmd key
        // "cmd", traceId key "traceId".
        config = configuration == null ? createDefaultConfig() : configuration;
        if (EagleEyeLog.isEnabled()) {
            EagleEyeLog.logDebug(TAG, "EagleEye Version: 1.0.1031");
        }
    }

    private static EagleEyeConfig createDefaultConfig() {
        return new EagleEyeConfig.Builder()
                .build();
    }

    public synchronized static void setOnUploadListener(OnUploadListener listener) {
        MonitorLogProcessor.setUploadListener(listener);
    }

    public synchronized static void disableEagleEye() {
        // The flag is cleared before clear() on purpose: the cache's removal hook recycles a log
        // only while isEagleEyeEnable is true, so the entries removed here are dropped without
        // being recycled.
        enabled = false;
        MonitorLogCache.clear();
    }

    /**
     * Sets only the user flag and leaves the close version alone, so isEagleEyeEnable can still
     * return false afterwards; it does nothing before init.
     */
    public synchronized static void enableEagleEye() {
        if (context == null) {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logWarn(TAG, "invoke init method first");
            }
            return;
        }

        enabled = true;
    }

    public synchronized static void forceEnableEagleEye() {
        //清空关闭的版本号
        EagleEyeSettings.setCloseVersion(" ");
        //重置计数值
        int e = CallCounter.getErrorCallCount();
        // A counter is reset only when it has reached its configured limit; for example, with the
        // default error limit 5, an error count of 5 is reset and a count of 4 is kept.
        int d = CallCounter.getFailCallCount();
        EagleEyeConfig eye = EagleEye.getConfig();
        if (e >= eye.maxErrorCallCount) {
            CallCounter.resetErrorCallCount();
        }
        if (d >= eye.maxFailCallCount) {
            CallCounter.resetFailCallCount();
        }
        // The close version and the counters are already changed at this point, even if
        // enableEagleEye then returns early because init never ran.
        enableEagleEye();
    }

    public static void addLogExt(String traceId, Map<String, Object> params) {
        if (isEagleEyeEnable()) {
            MonitorLogProcessor.addLogExt(traceId, params);
        } else {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logDebug(TAG, "addLogExt failure,eagle eye is off!");
            }
        }
    }

    public static void updateLogStatue(String traceId, @Statue String state, @ErrorType String errType, String errCode, String errDetail) {
        if (isEagleEyeEnable()) {
            MonitorLogProcessor.updateLogStatus(traceId, state, errType, errCode, errDetail);
        } else {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logDebug(TAG, "addLogExt failure,eagle eye is off!");
            }
        }
    }

    public static void commitLog(String traceId) {
        if (isEagleEyeEnable()) {
            MonitorLogProcessor.commitLog(traceId);
        } else {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logDebug(TAG, "addLogExt failure,eagle eye is off!");
            }
        }
    }

    public static boolean isEagleEyeEnable() {
        // If the stored close version equals the current version name, monitoring stays off for
        // this app version whatever the user flag says.
        boolean closeState = !EagleEyeSettings.getCloseVersion().equals(PackageUtil.getVersionName(getContext()));
        boolean enabled = EagleEye.enabled && closeState;
        if (EagleEyeLog.isEnabled()) {
            EagleEyeLog.logInfo(TAG, "enable state: " + enabled + " ,version enable: " + closeState + " ,user set enable: " + EagleEye.enabled);
        }
        return enabled;
    }

    public static void setBlackUrlCallback(BlackUrlCallback callback) {
        BlackListUtil.setBlackUrlCallback(callback);
    }

    /**
     * These markers carry no list of allowed values, so they document the parameters without
     * restricting them.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Statue {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface ErrorType {
    }

    @Nullable
    public static Context getContext() {
        return context;
    }

    public static boolean isLogEnable() {
        return Logging.isDebugLogging();
    }

    @NonNull
    public static EagleEyeConfig getConfig() {
        if (config == null) {
            config = createDefaultConfig();
        }
        return config;
    }

    public static void setLogEnable(boolean logEnable) {
        EagleEyeLog.setEnabled(logEnable);
    }

    @NonNull
    public static Collection<String> getBlackHosts() {
        // Before init this returns an empty list; after init it returns the config's own set, not
        // a copy.
        return null == config ? Collections.<String>emptyList() : config.blackHosts;
    }

    @NonNull
    public static Collection<String> getBlackCmds() {
        return null == config ? Collections.<String>emptyList() : config.blackCmds;
    }

    @NonNull
    public static Collection<String> getWhiteCmds() {
        return null == config ? Collections.<String>emptyList() : config.whiteCmds;
    }

    /**
     * 更新日志对应的源IP
     *
     * @param traceId 日志id
     * @param ip 源IP
     */
    public static void updateOriginIp(String traceId, String ip) {
        // This call is not gated here; MonitorLogProcessor.updateOriginIp does its own enabled
        // check.
        MonitorLogProcessor.updateOriginIp(traceId, ip);
    }

    public static void setAutoCommit(boolean autoCommit) {
        EagleEyeSettings.setEnabled(autoCommit);
    }
}
