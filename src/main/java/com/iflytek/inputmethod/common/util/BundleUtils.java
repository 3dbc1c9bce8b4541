/*
 * Wraps one Bundle that each putInt fills and then returns this for chaining; bundle() hands back
 * that same Bundle rather than a copy, so later puts still change it.
 */
package com.iflytek.inputmethod.common.util;

import android.os.Bundle;

/**
 * Builds a Bundle in one expression: {@code BundleUtils.create().putInt(k, v).bundle()}.
 */
public final class BundleUtils {

    private final Bundle mBundle = new Bundle();

    private BundleUtils() {
    }

    public static BundleUtils create() {
        return new BundleUtils();
    }

    public BundleUtils putInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Bundle bundle() {
        return mBundle;
    }
}
