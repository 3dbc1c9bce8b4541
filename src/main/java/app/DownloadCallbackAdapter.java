/*
 * Implements the install-result listener by forwarding each result to the download manager over
 * its binder. The proxy's binder is reached asynchronously, so onImeInstallFinish can return
 * before the result is delivered. The four arguments are captured unchanged and passed on to
 * IRemoteDownloadManager.onImeInstallFinish.
 */
package app;

import android.os.RemoteException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.ipc.AsyncBinderCallback;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.download2.IRemoteDownloadManager;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Reports the outcome of an install that the download manager asked for back to that manager,
 * over its binder; with no download manager to reach, the outcome is dropped.
 */
public class DownloadCallbackAdapter implements ImeInstallResultListener {

    private static final String TAG = "DownloadCallbackAdapter";

    private final BundleActivatorImpl.DownloadProxy proxy;

    public DownloadCallbackAdapter(BundleActivatorImpl.DownloadProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onImeInstallFinish(final int installResult, final String inputType, final String apkPath, final int flag) {
        BundleActivatorImpl.DownloadProxy.getBinder(proxy).communicateAsync(new AsyncBinderCallback() {
            @Override
            public void onBinderReady(Object binder) {
                // A binder of any other type, or null, ends delivery silently.
                if (!(binder instanceof IRemoteDownloadManager)) {
                    return;
                }
                try {
                    ((IRemoteDownloadManager) binder).onImeInstallFinish(installResult, inputType, apkPath, flag);
                } catch (RemoteException e) {
                    // A failed remote call is logged only when debug logging is on, and it is not
                    // retried.
                    if (Logging.isDebugLogging()) {
                        Logging.e(TAG, "install result not delivered", e);
                    }
                }
            }
        });
    }
}
