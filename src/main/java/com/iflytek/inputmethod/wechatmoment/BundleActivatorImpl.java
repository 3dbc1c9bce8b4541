/*
 * Creates a WechatMomentService when the bundle starts and registers it in the bundle context
 * under the IWechatMoment interface name. When the bundle stops, it releases that service and then
 * removes the registration.
 */
package com.iflytek.inputmethod.wechatmoment;

import app.WechatMomentService;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.wechatmoment.IWechatMoment;

public class BundleActivatorImpl implements BundleActivator {
    private WechatMomentService wechatMoment;

    @Override
    public void start(BundleContext context) {
        if (Logging.isDebugLogging()) Logging.d("wechatmoment", "bundle start");

        wechatMoment = new WechatMomentService(context);

        context.publishService(IWechatMoment.class.getName(), wechatMoment);

        if (Logging.isDebugLogging()) Logging.d("wechatmoment", "bundle published");
    }

    @Override
    public void stop(BundleContext context) {
        if (Logging.isDebugLogging()) Logging.d("wechatmoment", "bundle stopped");

        // This guard covers a stop that arrives when start never got as far as creating the
        // service.
        if (wechatMoment != null) {
            wechatMoment.release();
        }

        context.removeService(IWechatMoment.class.getName());
    }
}
