/*
 * The activator of the program's "inputmode" bundle, which FIGI starts from the bundle
 * manifest before the main bundle: it publishes an InputModeManagerImpl as InputModeManager, and
 * the same instance as InputMode (which it extends) for the callers that look that name up; it
 * withdraws both on stop.
 */
package com.iflytek.inputmethod.inputmode;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.mode.InputModeManager;

public class BundleActivatorImpl implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        InputModeManager manager = new InputModeManagerImpl(context.getApplicationContext());
        context.publishService(InputModeManager.class.getName(), manager);
        context.publishService(InputMode.class.getName(), manager);
    }

    @Override
    public void stop(BundleContext context) {
        context.removeService(InputModeManager.class.getName());
        context.removeService(InputMode.class.getName());
    }
}
