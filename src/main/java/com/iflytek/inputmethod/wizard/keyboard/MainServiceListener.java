/*
 * Stores the bound main-process service in the layout page's mMainService when the connection
 * arrives. Disconnection is ignored, so the field keeps its last value.
 */
package com.iflytek.inputmethod.wizard.keyboard;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

class MainServiceListener implements BundleServiceListener {
    final InputKeyBoardLayoutSelectActivity activity;

    MainServiceListener(InputKeyBoardLayoutSelectActivity layoutSelectActivity) {
        super();
        activity = layoutSelectActivity;
    }

    @Override
    public void onServiceConnected(String name, Object service, int state) {
        // The cast relies on the service bound by the IMainProcess name in onCreate.
        activity.mMainService = (IMainProcess) service;
    }

    @Override
    public void onServiceDisconnected(String name, int state) {
    }
}
