package com.iflytek.inputmethod.common.objectpool.impl;

import android.os.Bundle;

import java.util.ArrayDeque;

/**
 * Reuses Bundles for the short-lived event extras of the input view: obtain gives an empty one,
 * recycle clears it and keeps it for the next obtain.
 */
public final class BundleObjectPool {

    private static final int MAX_SIZE = 10;
    private static final ArrayDeque<Bundle> POOL = new ArrayDeque<>();

    private BundleObjectPool() {
    }

    public static Bundle obtain() {
        synchronized (POOL) {
            Bundle bundle = POOL.poll();
            return bundle != null ? bundle : new Bundle();
        }
    }

    public static void recycle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.clear();
        synchronized (POOL) {
            if (POOL.size() < MAX_SIZE && !POOL.contains(bundle)) {
                POOL.push(bundle);
            }
        }
    }
}
