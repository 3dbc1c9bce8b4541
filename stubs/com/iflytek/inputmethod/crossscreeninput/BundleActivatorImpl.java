/*
 * Stand-in for the activator of the program's "crossscreeninput" bundle (typing on another
 * device's screen), which FIGI starts from the bundle manifest: it publishes an ICrossScreenInput
 * whose launchMain opens the bundle's main screen, CrossScreenMainActivity; no other device is
 * reached.
 */
package com.iflytek.inputmethod.crossscreeninput;

import android.content.Context;
import android.content.Intent;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.crossscreeninput.api.ICrossScreenInput;

public class BundleActivatorImpl implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        context.publishService(ICrossScreenInput.class.getName(), new ICrossScreenInput() {
            @Override
            public void launchMain(Context context) {
                Intent intent = new Intent(context, CrossScreenMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void stop(BundleContext context) {
        context.removeService(ICrossScreenInput.class.getName());
    }
}
