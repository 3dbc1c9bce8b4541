/*
 * Relays FIGI bundle service events into the shared appConfig field of AppConfigHolder. On connect
 * it stores the service, cast to IAppConfig. On disconnect it sets the field to null, so the next
 * getUid call binds again.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;

class AppConfigServiceListener implements BundleServiceListener {

    final AppConfigHolder owner;

    AppConfigServiceListener(AppConfigHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(String name, Object service, int priority) {
        owner.appConfig = (IAppConfig) service;
    }

    @Override
    public void onServiceDisconnected(String name, int priority) {
        owner.appConfig = null;
    }
}
