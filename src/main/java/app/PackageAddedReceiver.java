/*
 * Responds to package-added broadcasts by asking the anti-hijack service's handler to process
 * message 1. Any other action is only logged, and only in debug builds.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.appdeal.AppAntiHijackService;

public class PackageAddedReceiver extends BroadcastReceiver {

    final AppAntiHijackService service;

    public PackageAddedReceiver(AppAntiHijackService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Logging.isDebugLogging()) {
            Logging.d(AppAntiHijackService.TAG, "onReceive");
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) { // 有新程序安装
            if (service.mHandler != null) {
                // A pending message 1 is removed before a new one is sent, so a burst of installs
                // leaves one queued message and the work runs once for the burst; a null handler
                // drops the event.
                service.mHandler.removeMessages(1);
                service.mHandler.sendEmptyMessage(1);
            }
        }
    }
}
