package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess;

import java.lang.ref.WeakReference;

/**
 * Binds the search suggestion process service for the input method: a successful connection hands the service to it, and a
 * disconnection takes it away again. The input method is held weakly.
 */
final class SearchSugProcessBindListener implements BundleServiceListener {

    private final WeakReference<ImeManager2> imeRef;

    SearchSugProcessBindListener(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        ImeManager2 ime = imeRef.get();
        if (ime == null || errorCode != 0 || !(service instanceof ISearchSugProcess)) {
            return;
        }
        ime.searchSugProcess = (ISearchSugProcess) service;
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.searchSugProcess = null;
        }
    }
}
