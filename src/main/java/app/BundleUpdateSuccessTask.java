/*
 * Reports a successful update, with its version string, to the binder's observer when run on
 * whichever thread executes it.
 */
package app;

import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateObserverBinder;

public class BundleUpdateSuccessTask implements Runnable {

    final BundleUpdateObserverBinder binder;
    final String version;

    public BundleUpdateSuccessTask(BundleUpdateObserverBinder binder, String version) {
        this.binder = binder;
        this.version = version;
    }

    @Override
    public void run() {
        binder.mBundleUpdateObserver.onSuccess(version);
    }
}
