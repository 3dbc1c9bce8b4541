/*
 * Starts the smart decode engine when the bundle starts and publishes it twice: once directly
 * under the SmartDecode interface name, and once wrapped in a binder stub under the IRemoteSmart
 * name for remote callers. Stop removes both by those same names and drops the engine reference.
 */
package com.iflytek.inputmethod.smartengine;

import app.SmartDecodeEngine;
import app.BundleAppContextHolder;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.smart.api.interfaces.IRemoteSmart;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smartengine.remote.IRemoteSmartStub;

public class BundleActivatorImpl implements BundleActivator {

    private SmartDecode decodeService;

    @Override
    public void start(BundleContext bundleContext) {
        BundleAppContextHolder appContext =
                new BundleAppContextHolder(bundleContext.getBundleAppContext(this));
        decodeService = new SmartDecodeEngine(bundleContext, appContext);

        bundleContext.publishService(SmartDecode.class.getName(), decodeService);
        // The stub forwards its decode calls to the same engine instance published just above.
        final IRemoteSmart.Wrapper wrapper =
                new IRemoteSmart.Wrapper(new IRemoteSmartStub(decodeService), IRemoteSmart.class.getName());
        bundleContext.publishService(IRemoteSmart.class.getName(), wrapper);
    }

    @Override
    public void stop(BundleContext bundleContext) {
        bundleContext.removeService(SmartDecode.class.getName());
        bundleContext.removeService(IRemoteSmart.class.getName());
        decodeService = null;
    }
}
