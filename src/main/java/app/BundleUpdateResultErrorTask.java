/*
 * Passes a result error message to the binder's observer through onResultError when run, on the
 * thread that executes it.
 */
package app;

import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateObserverBinder;

public class BundleUpdateResultErrorTask implements Runnable {

    final BundleUpdateObserverBinder binder;
    final String errorMessage;

    public BundleUpdateResultErrorTask(BundleUpdateObserverBinder binder, String errorMessage) {
        this.binder = binder;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        binder.mBundleUpdateObserver.onResultError(errorMessage);
    }
}
