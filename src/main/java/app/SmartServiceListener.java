package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.smart.api.interfaces.IRemoteSmart;

/**
 * Keeps the owner's remote service reference current; it is null after a disconnect, so readers
 * must check.
 */
class SmartServiceListener implements BundleServiceListener {
    final ExpressionPanel2 owner;

    SmartServiceListener(ExpressionPanel2 panel) {
        owner = panel;
    }

    @Override
    public void onServiceConnected(String s, Object rService, int i) {
        owner.remoteSmart = (IRemoteSmart) rService;
    }

    @Override
    public void onServiceDisconnected(String s, int i) {
        owner.remoteSmart = null;
    }
}
