package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.clt.api.ICltManager;

import java.lang.ref.WeakReference;

/**
 * Binds the input log (clt) service for the input method: a successful connection hands the service to it, and a
 * disconnection takes it away again. The input method is held weakly.
 */
final class CltBindListener implements BundleServiceListener {

    private final WeakReference<ImeManager2> imeRef;

    CltBindListener(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        ImeManager2 ime = imeRef.get();
        if (ime == null || errorCode != 0 || !(service instanceof ICltManager)) {
            return;
        }
        ime.cltManager = (ICltManager) service;
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.cltManager = null;
        }
    }
}
