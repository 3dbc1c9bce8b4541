/*
 * Stand-in for the host SDK's native-library loader: loads a library from a file path or by name
 * through the system loader and reports whether it worked. No copying out of the APK, no size or
 * checksum repair.
 */
package com.iflytek.figi.services;

import android.content.Context;

public final class ReLinker {

    /** Told once the load has finished, with its result. */
    public interface LoadListener {
        void onLoaded(boolean success);
    }

    static final int STEP_START = 0x1;
    static final int STEP_LOADED = 0x2;
    static final int STEP_FAILED = 0x4;

    private static volatile int loadStep;

    private ReLinker() {
    }

    public static boolean load(Context context, String path, LoadListener listener) {
        loadStep = STEP_START;
        boolean ok;
        try {
            System.load(path);
            ok = true;
        } catch (Throwable t) {
            ok = false;
        }
        return finish(ok, listener);
    }

    public static boolean loadLibrary(Context context, String name, LoadListener listener) {
        loadStep = STEP_START;
        boolean ok;
        try {
            System.loadLibrary(name);
            ok = true;
        } catch (Throwable t) {
            ok = false;
        }
        return finish(ok, listener);
    }

    /** The bundle that hands out the decoding engine's library. */
    private static final String ENGINE_AUTHORITY = "com.iflytek.inputmethod.smartengine";

    /**
     * size, md5 and authority describe where a repaired copy would come from; unused here. The
     * decoding engine's library is stood in for by the Java classes of
     * com.iflytek.inputmethod.service.smart.engine, so without a native copy it counts as loaded.
     */
    public static boolean loadLibrary(Context context, String name, long size, String md5, String authority) {
        if (loadLibrary(context, name, null)) {
            return true;
        }
        return ENGINE_AUTHORITY.equals(authority) && finish(true, null);
    }

    public static int getLoadStep() {
        return loadStep;
    }

    private static boolean finish(boolean ok, LoadListener listener) {
        loadStep |= ok ? STEP_LOADED : STEP_FAILED;
        if (listener != null) {
            listener.onLoaded(ok);
        }
        return ok;
    }
}
