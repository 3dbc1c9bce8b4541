/*
 * Writes straight into the handler's composingDispatcher field: a connect sets it only when
 * errorCode is 0 and the service has the dispatcher type, keeping any earlier value otherwise,
 * while any disconnect clears it whatever the name or code.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher;

/**
 * Fills the key handler's composing-state dispatcher when that service connects, and clears it
 * when it goes away.
 */
final class ComposingServiceListener implements BundleServiceListener {

    private final FunctionKeyHandler handler;

    ComposingServiceListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        if (errorCode == 0 && service instanceof IComposingPinyinStateChangeDispatcher) {
            handler.composingDispatcher = (IComposingPinyinStateChangeDispatcher) service;
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        handler.composingDispatcher = null;
    }
}
