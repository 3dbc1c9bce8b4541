/*
 * Activates the biubiu bundle. Start builds the services with the bundle's app context and
 * publishes four of them under string keys. Stop removes those same four keys, then releases and
 * drops the main service.
 */
package com.iflytek.inputmethod.biubiu;

import android.content.Context;

import app.BiuBiuServiceImpl;
import app.BiubiuEncryptImpl;
import app.FestivalMagicWordsEncryptImpl;
import app.NoFriendCommitServiceImpl;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.biubiu.IFestivalMagicWordsEncrypt;

public class BundleActivatorImpl implements BundleActivator {

    private IBiuBiu biuBiuService;

    @Override
    public void start(BundleContext context) {
        Context appContext = context.getBundleAppContext(this);
        biuBiuService = new BiuBiuServiceImpl(appContext, context);
        if (Logging.isDebugLogging()) {
            Logging.e("TAG", "ready to publish biubiu service");
        }
        // Two services are published under literal name strings rather than class names. stop must
        // remove them with identical strings, or they stay published.
        context.publishService(IBiuBiu.class.getName(), biuBiuService);
        context.publishService("com.iflytek.inputmethod.depend.input.biubiu.IBiubiuEncrypt", new BiubiuEncryptImpl());
        context.publishService(IFestivalMagicWordsEncrypt.class.getName(), new FestivalMagicWordsEncryptImpl());
        // This service receives the application context taken from the bundle's app context, not
        // the bundle context itself.
        context.publishService("com.iflytek.inputmethod.depend.input.biubiu.INoFriendCommitService", new NoFriendCommitServiceImpl(appContext.getApplicationContext()));
    }

    @Override
    public void stop(BundleContext context) {
        context.removeService(IBiuBiu.class.getName());
        context.removeService("com.iflytek.inputmethod.depend.input.biubiu.IBiubiuEncrypt");
        context.removeService(IFestivalMagicWordsEncrypt.class.getName());
        context.removeService("com.iflytek.inputmethod.depend.input.biubiu.INoFriendCommitService");
        // biuBiuService is assigned only in start, so stop relies on start having run first.
        biuBiuService.release();
        biuBiuService = null;
    }
}
