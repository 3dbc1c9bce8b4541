/*
 * Links bundle service binding to BiubiuSerialHandler. On connect it stores the IBiuBiu service in
 * the host, then launches with the host's pendingName. On disconnect it clears the service, so the
 * next open binds again.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;

class BiubiuServiceListener implements BundleServiceListener {
    final BiubiuSerialHandler host;

    BiubiuServiceListener(BiubiuSerialHandler host) {
        this.host = host;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        if (Logging.isDebugLogging()) {
            Logging.d("BiubiuSerialHandler", "onServiceConnected : mBiuBiuServiceListener");
        }
        // Set before launchBiubiu, which needs it.
        host.biubiuService = (IBiuBiu) service;
        host.launchBiubiu(host.pendingName);
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        host.biubiuService = null;
        if (Logging.isDebugLogging()) {
            Logging.d("BiubiuSerialHandler", "onServiceDisconnected : mBiuBiuServiceListener");
        }
    }
}
