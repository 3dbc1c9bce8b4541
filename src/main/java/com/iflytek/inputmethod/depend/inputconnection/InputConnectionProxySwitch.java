/*
 * A process-wide on/off flag that starts on. Any thread can read it through isProxyOn(), but only
 * code in this package can change it.
 */
package com.iflytek.inputmethod.depend.inputconnection;

import android.support.annotation.AnyThread;

@AnyThread
public final class InputConnectionProxySwitch {
    public static final InputConnectionProxySwitch INSTANCE = new InputConnectionProxySwitch();

    private volatile boolean mIsSwitchOn = true;

    private InputConnectionProxySwitch() {

    }

    public boolean isProxyOn() {
        return mIsSwitchOn;
    }

    void switchOn() {
        mIsSwitchOn = true;
    }

    void switchOff() {
        mIsSwitchOn = false;
    }
}
