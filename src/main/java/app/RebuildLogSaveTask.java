package app;

import android.content.Intent;

import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLogSaveUtils;

/**
 * The RebuildLogSaver thread's loop: takes each queued log line or control intent off
 * RebuildLog.mQueue, in order, and hands it to the saver (lines to save, intents to
 * receiveBroadCast). Items that arrive while no saver is set are dropped.
 */
public class RebuildLogSaveTask implements Runnable {

    @Override
    public void run() {
        while (true) {
            Object item;
            try {
                item = RebuildLog.mQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            RebuildLogSaveUtils saver = RebuildLog.mRebuildLogSaveUtils;
            if (saver == null) {
                continue;
            }
            if (item instanceof Intent) {
                saver.receiveBroadCast((Intent) item);
            } else if (item != null) {
                saver.save(item.toString());
            }
        }
    }
}
