/*
 * Forwards package-added broadcasts to an AppAntiHijackService by posting message 1 to its
 * handler, and ignores every other action.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.appdeal.AppAntiHijackService;

public class AntiHijackPackageReceiver extends BroadcastReceiver {
    final AppAntiHijackService service;

    public AntiHijackPackageReceiver(AppAntiHijackService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Logging.isDebugLogging()) {
            Logging.d(AppAntiHijackService.TAG, "onReceive");
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && service.mHandler != null) {
            // Any pending message 1 is dropped first, so a burst of installs leaves at most one
            // queued from here; nothing is sent while mHandler is null.
            service.mHandler.removeMessages(1);
            service.mHandler.sendEmptyMessage(1);
        }
    }
}
