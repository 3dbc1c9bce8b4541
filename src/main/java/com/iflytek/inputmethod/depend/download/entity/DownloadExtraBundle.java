/*
 * Wraps one android.os.Bundle that it creates itself and never hands out, so values go in and out
 * only through these typed methods.
 */
package com.iflytek.inputmethod.depend.download.entity;

import android.os.Bundle;

/**
 * Extra values that travel with a download task (theme flags, task id, resource type...).
 */
public class DownloadExtraBundle {

    private final Bundle bundle = new Bundle();

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    /**
     * Bundle.getString returns null for a missing key.
     */
    public String getString(String key) {
        return bundle.getString(key);
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return bundle.getBoolean(key);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }
}
