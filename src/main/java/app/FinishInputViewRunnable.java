/*
 * Tells the bundle update manager that the input view has finished. This only happens when the
 * wrapper currently has a resident binder and getBundleUpdateManager returns a manager; if either
 * is null, run does nothing.
 */
package app;

import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * Notifies the bundle update manager that the input view finished.
 */
public class FinishInputViewRunnable implements Runnable {

    final AssistProcessService.Wrapper wrapper;

    public FinishInputViewRunnable(AssistProcessService.Wrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // The resident binder is read when the runnable runs, so a binder lost after posting makes
        // the runnable skip the call.
        if (wrapper.mResidentBinder != null) {
            BundleUpdateManager manager = wrapper.getBundleUpdateManager();
            if (manager != null) {
                manager.onFinishInputView();
            }
        }
    }
}
