package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Keeps the activator's search suggestion manager in step with the bound service: set when it is
 * published, cleared when it goes.
 */
public class SearchSugManagerBinder implements BundleServiceListener {

    private final BundleActivatorImpl activator;

    public SearchSugManagerBinder(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        if (service instanceof ISearchSugManager) {
            BundleActivatorImpl.setSearchSugManager(activator, (ISearchSugManager) service);
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        BundleActivatorImpl.setSearchSugManager(activator, null);
    }
}
