package com.iflytek.inputmethod.basemvvm.base.viewmodel;

import com.iflytek.figi.osgi.BundleServiceListener;

/**
 * Reports the binding of one service to its view model: a connection with error code 0 is a
 * success, any other code an error; a lost service is bound again (in auto-bind mode).
 */
class BindServiceListener implements BundleServiceListener {

    private final BindServiceViewModel viewModel;

    BindServiceListener(BindServiceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        if (errorCode == 0) {
            viewModel.onBindServiceSuccess(serviceName, service);
        } else {
            viewModel.onBindServiceError(serviceName, service, errorCode);
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        viewModel.onUnBindService(serviceName);
        viewModel.retryBindService(new String[]{serviceName});
    }
}
