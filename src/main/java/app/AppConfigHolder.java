/*
 * Caches a user id read from an IAppConfig service that is bound through the FIGI bundle context.
 * getUid returns the cached id when it is non-empty. If no service has connected yet, it requests
 * a bind and returns null, so callers must ask again later. AppConfigServiceListener sets the
 * shared appConfig field when the service connects. Once a non-empty id has been read, the
 * listener is unbound.
 */
package app;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;

public class AppConfigHolder {

    public static final AppConfigHolder instance = new AppConfigHolder();

    volatile IAppConfig appConfig;
    private String uid;
    private BundleServiceListener listener = new AppConfigServiceListener(this);

    @Nullable
    public String getUid() {
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }

        if (appConfig == null) {
            bindAppConfig();
            return null;
        }

        uid = appConfig.getUid();

        if (!TextUtils.isEmpty(uid)) {
            unbindAppConfig();
        }

        return uid;
    }

    public void bindAppConfig() {
        FIGI.getBundleContext().bindService(IAppConfig.class.getName(), listener);
    }

    private void unbindAppConfig() {
        FIGI.getBundleContext().unBindService(listener);
    }
}
