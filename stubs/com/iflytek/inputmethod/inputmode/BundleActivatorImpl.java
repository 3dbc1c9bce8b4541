/*
 * Stand-in for the activator of the host's "inputmode" bundle, which FIGI starts from the bundle
 * manifest before the main bundle: it publishes an InputModeManagerStandIn as InputModeManager and
 * withdraws it on stop.
 */
package com.iflytek.inputmethod.inputmode;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.input.mode.InputModeManager;

public class BundleActivatorImpl implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        context.publishService(InputModeManager.class.getName(),
                new InputModeManagerStandIn(context.getApplicationContext()));
    }

    @Override
    public void stop(BundleContext context) {
        context.removeService(InputModeManager.class.getName());
    }
}
