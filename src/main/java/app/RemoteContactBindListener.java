package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;

import java.lang.ref.WeakReference;

/**
 * Binds the contact service of the assist process for the input method: a successful connection hands the service to it, and a
 * disconnection takes it away again. The input method is held weakly.
 */
final class RemoteContactBindListener implements BundleServiceListener {

    private final WeakReference<ImeManager2> imeRef;

    RemoteContactBindListener(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        ImeManager2 ime = imeRef.get();
        if (ime == null || errorCode != 0 || !(service instanceof IRemoteContactManager)) {
            return;
        }
        ime.remoteContactManager = (IRemoteContactManager) service;
        if (ime.inputController != null) {
            ime.inputController.setRemoteContactManager(ime.remoteContactManager);
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.remoteContactManager = null;
            if (ime.inputController != null) {
                ime.inputController.setRemoteContactManager(null);
            }
        }
    }
}
