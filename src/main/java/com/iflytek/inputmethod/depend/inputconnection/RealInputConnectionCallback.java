/*
 * Fetches the current editor connection from the input method service supplied by an IMSCallback.
 * It returns null when the callback or the service is missing. InputConnectionProxy uses it as the
 * source of its real connection.
 */
package com.iflytek.inputmethod.depend.inputconnection;

import android.inputmethodservice.InputMethodService;
import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;
import android.view.inputmethod.InputConnection;

@AnyThread
public final class RealInputConnectionCallback {

    private final IMSCallback mIMSCallback;

    public RealInputConnectionCallback(IMSCallback callback) {
        mIMSCallback = callback;
    }
    /**
     *
     * @return 原始的InputConnection
     */
    @AnyThread
    @Nullable
    public InputConnection getInputConnection() {
        if (mIMSCallback == null) {
            return null;
        }

        InputMethodService ims = mIMSCallback.getIMS();
        if (ims == null) {
            return null;
        }

        // The class-wide lock keeps lookups made here from interleaving their switch changes. The
        // proxy switch is off during getCurrentInputConnection. A result that is the proxy itself
        // throws instead of being returned.
        synchronized (RealInputConnectionCallback.class) {
            InputConnectionProxySwitch.INSTANCE.switchOff();
            InputConnection result = ims.getCurrentInputConnection();
            if (result instanceof InputConnectionProxy) {
                throw new RuntimeException("");
            }
            InputConnectionProxySwitch.INSTANCE.switchOn();
            return result;
        }
    }
}
