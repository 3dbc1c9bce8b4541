/*
 * Publishes the meme data service as soon as the bundle starts, then binds to the input method
 * core. The commit service is published when the core connects and withdrawn when the core
 * disconnects or the bundle stops. bundleContext and appContext are kept from start for the core
 * listener, and removeCommitter serves both the disconnect and the stop paths.
 */
package com.iflytek.inputmethod.doutu;

import android.content.Context;

import app.DoutuCommitter;
import app.DoutuDataAbilityImpl;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.expression.IDoutuCommitService;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

/**
 * The doutu (meme) bundle: publishes the meme data service at start, and the meme commit service
 * while the input method core is there, since sending a picture goes through it. Stop withdraws
 * both.
 */
public class BundleActivatorImpl implements BundleActivator {

    private DoutuDataAbilityImpl dataAbility;
    private DoutuCommitter committer;
    private BundleContext bundleContext;
    private Context appContext;

    private final BundleServiceListener imeCoreListener = new BundleServiceListener() {
        @Override
        public void onServiceConnected(String serviceName, Object service, int errorCode) {
            // A connect that reports an error publishes nothing, and so does a second connect
            // while a committer is out, so at most one commit service is up.
            if (errorCode == BundleContext.ERROR_NONE && committer == null) {
                committer = new DoutuCommitter(appContext);
                bundleContext.publishService(IDoutuCommitService.class.getName(), committer);
            }
        }

        @Override
        public void onServiceDisconnected(String serviceName, int errorCode) {
            removeCommitter();
        }
    };

    @Override
    public void start(BundleContext context) {
        bundleContext = context;
        // Both fields are set before bindService because the core listener reads them when it
        // connects.
        appContext = context.getBundleAppContext(this);
        dataAbility = new DoutuDataAbilityImpl();
        context.publishService(IDoutuDataAblity.class.getName(), dataAbility);
        context.bindService(IImeCore.class.getName(), imeCoreListener);
    }

    @Override
    public void stop(BundleContext context) {
        // Unbinding first keeps a late connect from publishing a new committer after it has been
        // removed.
        context.unBindService(imeCoreListener);
        removeCommitter();
        context.removeService(IDoutuDataAblity.class.getName());
        dataAbility.onDestroy();
        dataAbility = null;
    }

    private void removeCommitter() {
        // Because of the null check, a second call, such as a disconnect followed by stop, does
        // nothing.
        if (committer != null) {
            bundleContext.removeService(IDoutuCommitService.class.getName());
            committer.release();
            committer = null;
        }
    }
}
