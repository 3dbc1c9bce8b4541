package com.iflytek.inputmethod.crossscreeninput.api;

import android.content.Context;
import android.os.RemoteException;

/**
 * The cross-screen input service (typing on another device's screen) the bundles publish.
 */
public interface ICrossScreenInput {

    void launchMain(Context context) throws RemoteException;
}
