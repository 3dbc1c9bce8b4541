package com.iflytek.inputmethod.doutu;

import android.content.Context;

import app.DoutuCommitter;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.expression.IDoutuCommitService;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

/**
 * The meme bundle: publishes the meme sender (IDoutuCommitService) once the main bundle's input
 * core, which the sender commits through, is there.
 */
public class BundleActivatorImpl implements BundleActivator {

    private BundleContext bundleContext;
    private Context appContext;
    private DoutuCommitter committer;

    private final BundleServiceListener coreListener = new BundleServiceListener() {
        @Override
        public void onServiceConnected(String serviceName, Object service, int errorCode) {
            if (committer == null && service != null) {
                committer = new DoutuCommitter(appContext);
                bundleContext.publishService(IDoutuCommitService.class.getName(), committer);
            }
        }

        @Override
        public void onServiceDisconnected(String serviceName, int errorCode) {
            withdraw();
        }
    };

    @Override
    public void start(BundleContext context) {
        bundleContext = context;
        appContext = context.getBundleAppContext(this);
        context.bindService(IImeCore.class.getName(), coreListener);
    }

    @Override
    public void stop(BundleContext context) {
        context.unBindService(coreListener);
        withdraw();
    }

    private void withdraw() {
        if (committer != null) {
            bundleContext.removeService(IDoutuCommitService.class.getName());
            committer.release();
            committer = null;
        }
    }
}
