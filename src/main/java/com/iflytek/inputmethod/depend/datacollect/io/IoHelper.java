package com.iflytek.inputmethod.depend.datacollect.io;

import android.content.Context;

import java.io.File;

/**
 * Makes sure the app's private directories exist before anything writes into them.
 */
public final class IoHelper {

    private IoHelper() {
    }

    public static void init(Context context) {
        File files = context.getFilesDir();
        if (files != null && !files.exists()) {
            files.mkdirs();
        }
        File cache = context.getCacheDir();
        if (cache != null && !cache.exists()) {
            cache.mkdirs();
        }
    }
}
