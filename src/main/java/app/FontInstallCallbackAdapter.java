package app;

import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Tells another process's listener how the install of a font ended; without a listener the
 * outcome is dropped, and so is what the listener throws.
 */
public class FontInstallCallbackAdapter implements ImeInstallResultListener {

    private final BundleActivatorImpl.FontController controller;
    private final IImeInstallResultListener listener;

    public FontInstallCallbackAdapter(BundleActivatorImpl.FontController controller, IImeInstallResultListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onImeInstallFinish(int installResult, String inputType, String apkPath, int flag) {
        if (listener == null) {
            return;
        }
        try {
            listener.onImeInstallFinish(installResult, inputType, apkPath, flag);
        } catch (Exception e) {
            // the other process died or failed; nothing to tell
        }
    }
}
