/*
 * Mirrors the skin service binding into the manager's skinService field, setting it on connect and
 * clearing it on disconnect.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.settingskindata.api.interfaces.RemoteSkinService;

/** Keeps the lovers skin manager's skin service matching the bound service. */
class SkinServiceListener implements BundleServiceListener {

    final LoversSkinManager owner;

    SkinServiceListener(LoversSkinManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        // Any object that isn't a RemoteSkinService, null included, clears the field; errorCode is
        // not checked.
        owner.skinService = service instanceof RemoteSkinService ? (RemoteSkinService) service : null;
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        owner.skinService = null;
    }
}
