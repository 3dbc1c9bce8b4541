/*
 * Carries a bundle name and a progress value to the binder's observer through onProgressChange, so
 * the report reaches it on the thread that runs the task.
 */
package app;

import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateObserverBinder;

public class BundleUpdateProgressTask implements Runnable {

    final BundleUpdateObserverBinder binder;
    final String bundleName;
    final int progress;

    public BundleUpdateProgressTask(BundleUpdateObserverBinder binder, String bundleName, int progress) {
        this.binder = binder;
        this.bundleName = bundleName;
        this.progress = progress;
    }

    @Override
    public void run() {
        binder.mBundleUpdateObserver.onProgressChange(bundleName, progress);
    }
}
