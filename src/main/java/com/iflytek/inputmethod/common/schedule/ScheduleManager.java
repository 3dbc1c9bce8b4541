/*
 * Schedules Intents for later delivery through an IScheduler chosen once by API level:
 * JobBasedScheduler on Android O and above, AlarmScheduler below. Each call wraps the Intent, its
 * type and an absolute trigger time in a ScheduleTask before passing it on. The single instance is
 * created lazily with double-checked locking and is built from the application context, so an
 * Activity passed in is not retained. Both schedule and cancel catch every exception and log it
 * only in debug builds.
 */
package com.iflytek.inputmethod.common.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import app.AlarmScheduler;
import app.JobBasedScheduler;

import com.iflytek.common.util.log.Logging;

/**
 * 定时任务管理器
 */
public final class ScheduleManager {
    public static final String TAG = "ScheduleManager";
    /**
     * The lint warning is suppressed because the constructor is only ever given the application
     * context (see getInstance).
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ScheduleManager sInstance;
    //基类
    private final IScheduler mBase;
    //私有构造函数(单例)
    private ScheduleManager(Context context) {
        //获取系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBase = new JobBasedScheduler(context);
        } else {
            mBase = new AlarmScheduler(context);
        }
    }
    //获取单例
    public static ScheduleManager getInstance(@NonNull Context context) {

        // The volatile field plus the second check inside the lock ensure that concurrent first
        // callers still create exactly one instance.
        if (sInstance == null) {
            synchronized (ScheduleManager.class) {
                if (sInstance == null) {
                    sInstance = new ScheduleManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }
    // 调度新任务
    public boolean schedule(@NonNull Intent intent, ScheduleType type, long delayMillis) {
        // The trigger time is absolute wall-clock time: a delay of 60000 at current time T gives T
        // + 60000.
        final ScheduleTask task = new ScheduleTask(intent, type, System.currentTimeMillis() + delayMillis);
        try {
            if (mBase.schedule(task)) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "schedule " + task);
                }
                return true;
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "schedule failed!", e);
            }
        }
        // Reached both when the scheduler returns false and when it throws, so callers cannot tell
        // the two apart.
        return false;
    }
    // 取消任务
    public void cancel(@NonNull Intent intent) {
        try {
            mBase.cancel(intent);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "cancel " + intent);
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "cancel failed!", e);
            }
        }
    }
}
