/*
 * The activator of the program's "popupcontainer" bundle, which FIGI starts from the bundle
 * manifest: it publishes one PopupContainerServiceImpl as IPopupContainerService and withdraws it
 * on stop.
 */
package com.iflytek.inputmethod.popupcontainer;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;

public class BundleActivatorImpl implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        context.publishService(IPopupContainerService.class.getName(), new PopupContainerServiceImpl());
    }

    @Override
    public void stop(BundleContext context) {
        context.removeService(IPopupContainerService.class.getName());
    }
}
