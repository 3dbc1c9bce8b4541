/*
 * Runnable that finishes the given net-check activity when run, so closing it can be posted or
 * scheduled.
 */
package app;

import com.iflytek.inputmethod.permission.OppoNetCheckActivity;

public class FinishActivityRunnable implements Runnable {

    final OppoNetCheckActivity activity;

    public FinishActivityRunnable(OppoNetCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
