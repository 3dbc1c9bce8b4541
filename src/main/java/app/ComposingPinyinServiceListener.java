/*
 * Keeps PopupManager's composingDispatcher in step with the bundle service. It is set to the
 * connected service and reset to null on disconnect, so code that reads it must allow for null.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher;

class ComposingPinyinServiceListener implements BundleServiceListener {
    final PopupManager host;

    ComposingPinyinServiceListener(PopupManager host) {
        this.host = host;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        host.composingDispatcher = (IComposingPinyinStateChangeDispatcher) service;
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        host.composingDispatcher = null;
    }
}
