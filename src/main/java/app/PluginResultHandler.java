package app;

import android.os.RemoteCallbackList;

import com.iflytek.inputmethod.depend.plugin.interfaces.IPluginResultListener;
import com.iflytek.inputmethod.depend.plugin.interfaces.OnPluginResultListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Passes the outcome of a plugin operation on to every listener another process registered; after
 * the activator stopped (no list) the outcome is dropped.
 */
public class PluginResultHandler implements OnPluginResultListener {

    private final BundleActivatorImpl activator;

    public PluginResultHandler(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public void onPluginResult(String pluginId, int operation, int result) {
        RemoteCallbackList listeners = BundleActivatorImpl.getPluginListeners(activator);
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            final int count = listeners.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    ((IPluginResultListener) listeners.getBroadcastItem(i)).onPluginResult(pluginId, operation, result);
                } catch (Exception e) {
                    // a dead or failing listener is skipped; the rest still hear it
                }
            }
            listeners.finishBroadcast();
        }
    }
}
