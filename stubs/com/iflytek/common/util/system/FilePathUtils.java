/*
 * Stand-in for the maker's utility library (com.iflytek.common.util.system), written from its
 * callers: the app's private file directories.
 */
package com.iflytek.common.util.system;

import android.content.Context;

import java.io.File;

public final class FilePathUtils {

    private FilePathUtils() {
    }

    /** The app's private files directory, without a trailing separator. */
    public static String getFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** The app's private files directory, with a trailing separator. */
    public static String getPrivateFileDir(Context context) {
        return getFilesDir(context) + File.separator;
    }
}
