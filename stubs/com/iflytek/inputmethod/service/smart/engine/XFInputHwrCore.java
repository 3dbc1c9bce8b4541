/*
 * Stand-in for the native handwriting engine: it collects the submitted stroke points of one
 * recognition; it has no recognizer, so a recognition ends with no result bytes.
 */
package com.iflytek.inputmethod.service.smart.engine;

public final class XFInputHwrCore {

    private static int manner;
    private static final int[] AREA = new int[4];
    private static int pointCount;
    private static boolean recognizing;

    private XFInputHwrCore() {
    }

    public static synchronized int nativeSetRecoManner(int recoManner) {
        manner = recoManner;
        return 0;
    }

    public static synchronized int nativeSetWrittingArea(int x, int y, int width, int height) {
        AREA[0] = x;
        AREA[1] = y;
        AREA[2] = width;
        AREA[3] = height;
        return 0;
    }

    public static synchronized int nativeStartRecognize() {
        recognizing = true;
        pointCount = 0;
        return 0;
    }

    /** Takes a stroke's points; fails when no recognition was started. */
    public static synchronized int nativeSubmitPoints(float[] xs, float[] ys, boolean finish) {
        if (!recognizing || xs == null || ys == null || xs.length != ys.length) {
            return -1;
        }
        pointCount += xs.length;
        return 0;
    }

    /** Progressive result: none. */
    public static synchronized int nativeUpdate(byte[] out) {
        return 0;
    }

    /** Ends the recognition; no result is written. */
    public static synchronized int nativeEndRecognize(boolean end, byte[] out) {
        recognizing = false;
        pointCount = 0;
        return 0;
    }

    public static synchronized int nativeReleaseResource() {
        recognizing = false;
        pointCount = 0;
        return 0;
    }
}
