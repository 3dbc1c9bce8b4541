/*
 * Runs only when a resident assist binder exists. It tells the bundle update manager that the
 * input view has finished, then asks the binder to check for an automatic skin update.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;

public class AssistFinishInputViewTask implements Runnable {

    final AssistProcessService.Wrapper wrapper;

    public AssistFinishInputViewTask(AssistProcessService.Wrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        IAppAssitBinder assitBinder = wrapper.mResidentBinder;
        // With no resident binder the whole task is skipped, including the bundle update notice.
        if (assitBinder == null) {
            return;
        }
        BundleUpdateManager bundleUpdateManager = wrapper.getBundleUpdateManager();
        if (bundleUpdateManager != null) {
            bundleUpdateManager.onFinishInputView();
        }
        try {
            // A RemoteException from this call is swallowed, so a failing remote side only loses
            // the skin check.
            assitBinder.checkAutoUpdateSkin();
        } catch (RemoteException ignored) {

        }
    }
}
