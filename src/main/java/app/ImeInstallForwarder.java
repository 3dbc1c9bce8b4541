/*
 * Adapts the ImeInstallResultListener callback to the stub wrapper's notifyRemoteInstallResult.
 * The first two arguments swap places: installResult comes first in the callback, while inputType
 * comes first in the forwarded call. apkPath and flag pass through unchanged.
 */
package app;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

/**
 * Forwards IME install results to the remote install listener.
 */
public class ImeInstallForwarder implements ImeInstallResultListener {

    final AssistProcessService.Wrapper.IImeInstallListenerStubWrapper wrapper;

    public ImeInstallForwarder(AssistProcessService.Wrapper.IImeInstallListenerStubWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onImeInstallFinish(int installResult, String inputType, String apkPath, int flag) {
        wrapper.notifyRemoteInstallResult(inputType, installResult, apkPath, flag);
    }
}
