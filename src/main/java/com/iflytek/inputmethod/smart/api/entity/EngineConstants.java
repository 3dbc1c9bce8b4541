package com.iflytek.inputmethod.smart.api.entity;

import android.content.Context;

import java.io.File;

/**
 * Where the decoding engine's dictionaries are kept.
 */
public final class EngineConstants {

    private static final String DICT_DIR = "dict";

    private EngineConstants() {
    }

    /**
     * The dictionary folder on the app's external storage, ending in a separator; the internal
     * files folder when there is no external storage.
     */
    public static String getDictPathInSd(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, DICT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
