package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;

import java.lang.ref.WeakReference;

/**
 * Binds the search box (bx) service for the input method: a successful connection hands the service to it, and a
 * disconnection takes it away again. The input method is held weakly.
 */
final class BxBindListener implements BundleServiceListener {

    private final WeakReference<ImeManager2> imeRef;

    BxBindListener(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        ImeManager2 ime = imeRef.get();
        if (ime == null || errorCode != 0 || !(service instanceof IBxManager)) {
            return;
        }
        ime.bxManager = (IBxManager) service;
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.bxManager = null;
        }
    }
}
