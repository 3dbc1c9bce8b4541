/*
 * Stand-in for the maker's plug-in framework (FIGI): the entry point of a bundle. FIGI creates
 * <pkgName>.BundleActivatorImpl for each bundle it starts and calls start with the BundleContext.
 */
package com.iflytek.figi.osgi;

public interface BundleActivator {

    void start(BundleContext context);

    void stop(BundleContext context);
}
