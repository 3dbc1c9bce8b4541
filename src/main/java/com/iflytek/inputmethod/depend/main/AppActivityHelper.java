package com.iflytek.inputmethod.depend.main;

import android.app.ActivityManager;
import android.content.Context;

import com.iflytek.figi.FIGI;

import java.util.List;

/**
 * The app's screens as a whole: appExit closes every task of the app, so the next launch starts
 * from a fresh screen stack.
 */
public final class AppActivityHelper {

    private AppActivityHelper() {
    }

    public static void appExit() {
        Context context = FIGI.getBundleContext().getApplicationContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null) {
            return;
        }
        for (ActivityManager.AppTask task : tasks) {
            task.finishAndRemoveTask();
        }
    }
}
