/*
 * Stand-in for the maker's plug-in framework (FIGI): the base of the activities that bundles
 * declare. The framework would give them the bundle's resources; here all bundles share the
 * host's, so it is a plain Activity.
 */
package com.iflytek.figi.services;

import android.app.Activity;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;

public class FlytekActivity extends Activity {

    /** The bundle's context: with one shared host, the framework's. */
    public BundleContext getBundleContext() {
        return FIGI.getBundleContext();
    }
}
