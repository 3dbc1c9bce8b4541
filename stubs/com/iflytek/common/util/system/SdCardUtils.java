// Stand-in for the maker's storage helper: the external storage folder that the app calls.
package com.iflytek.common.util.system;

import android.os.Environment;

public final class SdCardUtils {

    private SdCardUtils() {
    }

    /** The path of the shared external storage folder. */
    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
