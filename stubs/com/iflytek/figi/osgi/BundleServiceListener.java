/*
 * Stand-in for the maker's plug-in framework (FIGI): told when a service bound by name through
 * BundleContext.bindService is published (connected) or removed (disconnected).
 */
package com.iflytek.figi.osgi;

public interface BundleServiceListener {

    void onServiceConnected(String serviceName, Object service, int errorCode);

    void onServiceDisconnected(String serviceName, int errorCode);
}
