/*
 * The activator of the program's "imecore" bundle, which FIGI starts from the bundle manifest
 * before the main bundle: it publishes one ImeCoreManagerImpl as IImeCoreManager and as IImeCore,
 * and withdraws both on stop.
 */
package com.iflytek.inputmethod.imecore;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.imecore.api.IImeCoreManager;

public class BundleActivatorImpl implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        ImeCoreManagerImpl manager = new ImeCoreManagerImpl();
        context.publishService(IImeCoreManager.class.getName(), manager);
        context.publishService(IImeCore.class.getName(), manager);
    }

    @Override
    public void stop(BundleContext context) {
        context.removeService(IImeCoreManager.class.getName());
        context.removeService(IImeCore.class.getName());
    }
}
