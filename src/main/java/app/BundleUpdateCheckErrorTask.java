/*
 * Delivers a check error message to the observer held by a BundleUpdateObserverBinder, so the
 * callback runs on whatever thread executes this task.
 */
package app;

import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateObserverBinder;

public class BundleUpdateCheckErrorTask implements Runnable {

    final BundleUpdateObserverBinder binder;
    final String errorMessage;

    public BundleUpdateCheckErrorTask(BundleUpdateObserverBinder binder, String errorMessage) {
        this.binder = binder;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        binder.mBundleUpdateObserver.onCheckError(errorMessage);
    }
}
