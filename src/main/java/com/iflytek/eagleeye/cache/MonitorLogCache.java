/*
 * Holds in-progress InterfaceMonitorLog objects keyed by traceId in an LruCache with room for 50
 * entries, and gives removed logs back to their pool. Every method except size is synchronized on
 * the class. A log is recycled when it is evicted or removed, but only while monitoring is
 * enabled. clear empties the cache and both object pools.
 */
package com.iflytek.eagleeye.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import com.iflytek.eagleeye.EagleEye;
import com.iflytek.eagleeye.entity.InterfaceMonitorLog;
import com.iflytek.eagleeye.entity.PooledEntry;
import com.iflytek.eagleeye.util.EagleEyeLog;

import java.util.Map;

/**
 * <p>
 * 日志缓存类，缓存所以正在进行的日志
 *
 * @see android.util.LruCache
 * @see InterfaceMonitorLog
 */
public class MonitorLogCache {
    private static final String TAG = "MonitorLogCache";
    /**
     * With the default entry size of one, the cap is 50 logs; putting a 51st evicts the least
     * recently used one, and the hook below recycles it.
     */
    private static final LruCache<String, InterfaceMonitorLog> cache = new LruCache<String, InterfaceMonitorLog>(50) {

        @Override
        protected void entryRemoved(boolean evicted, String key, InterfaceMonitorLog oldValue, InterfaceMonitorLog newValue) {
            recycleLog(evicted, key, oldValue, newValue);
        }

        protected void recycleLog(boolean evicted, String key, InterfaceMonitorLog oldValue, InterfaceMonitorLog newValue) {
            // A log is recycled on eviction or plain removal (newValue null). Replacing a key with
            // a new value does not recycle the old log, and re-putting the same object does not
            // either, which keeps a log that is still in use intact.
            boolean recycle = evicted || newValue == null;
            recycle = recycle && oldValue != null;
            // While monitoring is off, removed logs are simply dropped and not recycled.
            recycle = recycle && EagleEye.isEagleEyeEnable();
            if (recycle) {
                if (EagleEyeLog.isEnabled()) {
                    EagleEyeLog.logDebug(TAG, "start recycle monitor log traceId is " + oldValue.traceId);
                }
                oldValue.recycle();
            }
        }
    };

    private MonitorLogCache() {
        throw new IllegalStateException("can't create MonitorLogCache");
    }

    public static synchronized void addLog(InterfaceMonitorLog log) {
        if (log != null && !TextUtils.isEmpty(log.traceId)) {
            String traceId = log.traceId;
            // put returns the previous value for the key; if that is the same object, the call
            // only re-inserted the same log.
            InterfaceMonitorLog origin = cache.put(traceId, log);
            if (EagleEyeLog.isEnabled()) {
                if (origin == null || origin == log) {
                    EagleEyeLog.logInfo(TAG, "add log success! traceId=[" + traceId + "] ,detail=[" + log + "]");
                } else {
                    EagleEyeLog.logWarn(TAG, "replace log success! traceId=[" + traceId + "] ,new=[" + log + "] ,origin=[" + origin + "]");
                }
            }
        } else {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logWarn(TAG, "log is null or not contains traceId!");
            }
        }
    }

    public static synchronized void removeLog(String traceId) {
        if (!TextUtils.isEmpty(traceId)) {
            cache.remove(traceId);
        } else {
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logWarn(TAG, "remove log failed, traceId is empty!");
            }
        }
    }

    /**
     * The lookup and the insert run under the same class lock, so two threads cannot create two
     * logs for one traceId.
     */
    public static synchronized InterfaceMonitorLog getOrCreate(@NonNull String traceId) {
        InterfaceMonitorLog log = get(traceId);
        if (log == null) {
            log = InterfaceMonitorLog.obtain();
            log.traceId = traceId;
            cache.put(traceId, log);
            if (EagleEyeLog.isEnabled()) {
                EagleEyeLog.logDebug(TAG, "getWithAutoCreate auto create.");
            }
        }
        return log;
    }

    @Nullable
    public static synchronized InterfaceMonitorLog get(String traceId) {
        // A null or empty traceId returns null without querying the cache, because LruCache does
        // not accept null keys.
        return TextUtils.isEmpty(traceId) ? null : cache.get(traceId);
    }

    public static int size() {
        return cache.size();
    }

    public synchronized static void clear() {
        // Removing keys taken from a snapshot copy avoids changing the map while iterating it, and
        // each remove runs entryRemoved for that entry.
        Map<String, InterfaceMonitorLog> snapshot = cache.snapshot();
        if (snapshot != null && !snapshot.isEmpty()) {
            for (Map.Entry<String, InterfaceMonitorLog> entry : snapshot.entrySet()) {
                cache.remove(entry.getKey());
            }
        }
        InterfaceMonitorLog.clearPool();
        PooledEntry.clearPool();
    }
}
