/*
 * Times how long the app's activities stay in the foreground and reports each visit longer than
 * two seconds as an op log. onActivityResumed and onActivityPaused keep a count of resumed
 * activities; onActivityStarted stamps a start time when nothing is resumed, and
 * onActivityStopped, once the count is back to zero, sends the span and clears the stamp. A second
 * span, kept in TopicAliveTime's static fields and gated by sIsOnTopic, is timed the same way.
 */
package com.iflytek.inputmethod.depend.datacollect.lifcycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.util.TopicAliveTime;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 整个输入法的生命周期回调监听，当某一时刻整个输入法的Activity类及其子Activity都不可见的时候则表示此输入法处于切到后台的状态
 */
public class LogLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Start of the current foreground span in milliseconds; 0 means no span is open.
     */
    private final AtomicLong mTime = new AtomicLong();
    /**
     * Resumed minus paused activities.
     */
    private final AtomicInteger mCount = new AtomicInteger();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity act) {
        if (mCount.intValue() == 0 && mTime.longValue() == 0) {
            mTime.set(System.currentTimeMillis());
        }
        if (TopicAliveTime.sAliveTime == 0 && TopicAliveTime.sIsOnTopic) {
            TopicAliveTime.sAliveTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCount.set(mCount.intValue() + 1);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mCount.set(mCount.intValue() - 1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Moving between two activities resumes the next one before the old one stops, so the
        // count is 1 here and the span stays open.
        if (mCount.intValue() == 0) {
            long now = System.currentTimeMillis();
            long time = now - mTime.longValue();
            // Example: start 1000 and stop 4500 give 3500 ms, logged with t_start 1000 and t_end
            // 4500; a 1500 ms span is dropped, but the stamp is still cleared below.
            if (time > 2000L && mTime.longValue() != 0) {
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", "FT45202")
                        .append("t_start", String.valueOf(mTime.longValue()))
                        .append("t_end", String.valueOf(now))
                        .map());
            }
            mTime.set(0);

            time = now - TopicAliveTime.sAliveTime;
            if (time > 2000L && TopicAliveTime.sAliveTime != 0 && TopicAliveTime.sIsOnTopic) {
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", "FT45602")
                        .append("t_start", String.valueOf(TopicAliveTime.sAliveTime))
                        .append("t_end", String.valueOf(now))
                        .map());
            }
            TopicAliveTime.sAliveTime = 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
