package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity;

import java.lang.ref.WeakReference;

/**
 * Binds the meme (doutu) data service for the input method: a successful connection hands the service to it, and a
 * disconnection takes it away again. The input method is held weakly.
 */
final class DoutuBindListener implements BundleServiceListener {

    private final WeakReference<ImeManager2> imeRef;

    DoutuBindListener(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        ImeManager2 ime = imeRef.get();
        if (ime == null || errorCode != 0 || !(service instanceof IDoutuDataAblity)) {
            return;
        }
        ime.doutuData = (IDoutuDataAblity) service;
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.doutuData = null;
        }
    }
}
