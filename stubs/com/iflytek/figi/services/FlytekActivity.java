/*
 * Stand-in for the maker's plug-in framework (FIGI): the base of the activities that bundles
 * declare. The framework would give them the bundle's resources; here all bundles share the
 * host's, so it is a plain Activity.
 */
package com.iflytek.figi.services;

import android.app.Activity;

public class FlytekActivity extends Activity {
}
