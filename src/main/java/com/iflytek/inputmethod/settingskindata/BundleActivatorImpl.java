/*
 * Publishes this bundle's two services when it starts and removes them by the same names when it
 * stops. The skin data factory is published as is. The remote skin service is a chain:
 * RemoteSkinServiceImpl does the work, RemoteSkinServiceStub exposes it as a binder, and
 * RemoteSkinService.Wrapper turns that binder back into a plain RemoteSkinService for callers.
 */
package com.iflytek.inputmethod.settingskindata;

import app.SettingSkinDataFactoryImpl;
import app.SkinPathLoadListenerWrapper;
import app.RemoteSkinServiceImpl;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.settingskindata.api.SettingSkinDataFactory;
import com.iflytek.inputmethod.settingskindata.api.interfaces.RemoteSkinService;
import com.iflytek.inputmethod.settingskindata.api.interfaces.RemoteSkinServiceBinder;
import com.iflytek.inputmethod.settingskindata.api.interfaces.SkinPathLoadListenerBinder;

public class BundleActivatorImpl implements BundleActivator {

    @Override
    public void start(BundleContext bundleContext) {
        SettingSkinDataFactoryImpl skinDataFactory = new SettingSkinDataFactoryImpl(bundleContext);

        // Each service is keyed by its interface's class name, and stop must remove it with
        // exactly the same string.
        bundleContext.publishService(SettingSkinDataFactory.class.getName(), skinDataFactory);
        bundleContext.publishService(RemoteSkinService.class.getName(),
                new RemoteSkinService.Wrapper(new RemoteSkinServiceStub(new RemoteSkinServiceImpl()),
                        RemoteSkinService.class.getName()));
    }

    @Override
    public void stop(BundleContext bundleContext) {
        bundleContext.removeService(SettingSkinDataFactory.class.getName());
        bundleContext.removeService(RemoteSkinService.class.getName());
    }

    /**
     * Receives calls through the binder transaction code in RemoteSkinServiceBinder.Stub and
     * forwards them to a local RemoteSkinService.
     */
    public static class RemoteSkinServiceStub extends RemoteSkinServiceBinder.Stub {

        private final RemoteSkinService mSkinService;

        RemoteSkinServiceStub(RemoteSkinService skinService) {
            mSkinService = skinService;
        }

        @Override
        public void getSkinPackagePath(String pkgName, final SkinPathLoadListenerBinder binder) {
            // The caller's binder listener is wrapped together with this stub into a listener the
            // plain service interface accepts.
            mSkinService.getSkinPackagePath(pkgName, new SkinPathLoadListenerWrapper(this, binder)
            );
        }
    }

}
