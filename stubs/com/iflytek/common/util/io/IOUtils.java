/*
 * Stand-in for the maker's I/O utility library (com.iflytek.common.util.io): closing streams,
 * readers and writers without letting a failure escape.
 */
package com.iflytek.common.util.io;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing more can be done with a stream that fails to close
        }
    }
}
