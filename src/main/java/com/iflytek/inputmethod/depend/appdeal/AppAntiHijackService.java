/*
 * Records at start whether this package owns the system's default input method, then compares
 * again on the main thread each time its handler gets message 1. The package-added receiver is
 * registered in onCreate and unregistered in onDestroy, so checks happen only while the service
 * lives. A change shows up only as a debug log line and an updated record.
 */
package com.iflytek.inputmethod.depend.appdeal;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import app.AntiHijackPackageReceiver;

/**
 * Watches package installs while it runs: each install (collapsed to one pending message 1 by
 * AntiHijackPackageReceiver) re-checks that this input method is still the selected one, since a
 * newly installed app may take the default input method over.
 */
public class AppAntiHijackService extends Service {

    public static final String TAG = "AppAntiHijackService";

    private static final int MSG_PACKAGE_ADDED = 1;

    public Handler mHandler;
    private AntiHijackPackageReceiver receiver;
    private boolean lastSelected;

    @Override
    public void onCreate() {
        super.onCreate();
        // Seeded before the receiver is registered, so the first check after an install compares
        // against the state at service start rather than against false.
        lastSelected = isSelectedInputMethod();
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PACKAGE_ADDED) {
                    checkSelectedInputMethod();
                }
            }
        };
        receiver = new AntiHijackPackageReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI as data, and without this scheme the filter
        // would not match ACTION_PACKAGE_ADDED.
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);
    }

    private boolean isSelectedInputMethod() {
        String current = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds a component name such as "pkg/Cls"; matching the package name plus "/"
        // keeps a package named "pkg2" from counting as ours.
        return !TextUtils.isEmpty(current) && current.startsWith(getPackageName() + "/");
    }

    private void checkSelectedInputMethod() {
        boolean selected = isSelectedInputMethod();
        // Logs only on a change from selected to not selected; every other case just updates the
        // record.
        if (lastSelected && !selected && Logging.isDebugLogging()) {
            Logging.d(TAG, "default input method changed after a package install");
        }
        lastSelected = selected;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (mHandler != null) {
            // Drops queued checks so none runs after the service is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
