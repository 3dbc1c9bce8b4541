package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.smart.api.interfaces.IRemoteSmart;

/**
 * Stores the connected service in the owner's remoteSmart as an IRemoteSmart, and clears it on
 * disconnect, so code reading that field must expect null. A service of another type makes the
 * cast throw.
 */
class SmartServiceListener implements BundleServiceListener {
    final ExpressionPanel owner;

    SmartServiceListener(ExpressionPanel panel) {
        owner = panel;
    }

    @Override
    public void onServiceConnected(String name, Object service, int status) {
        owner.remoteSmart = (IRemoteSmart) service;
    }

    @Override
    public void onServiceDisconnected(String name, int status) {
        owner.remoteSmart = null;
    }
}
