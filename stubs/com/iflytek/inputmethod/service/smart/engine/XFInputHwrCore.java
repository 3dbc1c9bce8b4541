/*
 * Stand-in for the native handwriting engine: it collects the submitted stroke points of one
 * recognition (a stroke ends at the point (-1, -1)) and recognises them by their shapes: each stroke
 * is horizontal or vertical (a straight line whose other extent is at most a third of its length),
 * and one horizontal stroke gives 一, two or three of them 二 and 三, one vertical stroke 丨,
 * and a horizontal and a vertical stroke crossing each other 十. Any other stroke or set of strokes
 * gives no character. A progressive update and the end of a recognition hand what was recognised
 * to the decoding engine (XFInputDefaultCore), which answers it as the handwriting candidates, and
 * write a result asking for a refresh (none when nothing was recognised).
 */
package com.iflytek.inputmethod.service.smart.engine;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nano.Inputcore;

public final class XFInputHwrCore {

    private static final String[] HORIZONTALS = {"一", "二", "三"};

    private static int manner;
    private static final int[] AREA = new int[4];
    private static int pointCount;
    private static boolean recognizing;
    /** The finished strokes of the recognition, each as its bounds {left, top, right, bottom}. */
    private static final List<float[]> STROKES = new ArrayList<>();
    /** The bounds of the stroke being submitted, or null between strokes. */
    private static float[] stroke;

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
        STROKES.clear();
        stroke = null;
        return 0;
    }

    /** Takes a stroke's points; fails when no recognition was started. */
    public static synchronized int nativeSubmitPoints(float[] xs, float[] ys, boolean finish) {
        if (!recognizing || xs == null || ys == null || xs.length != ys.length) {
            return -1;
        }
        pointCount += xs.length;
        for (int i = 0; i < xs.length; i++) {
            if (xs[i] == -1 && ys[i] == -1) {
                if (stroke != null) {
                    STROKES.add(stroke);
                }
                stroke = null;
            } else if (stroke == null) {
                stroke = new float[] {xs[i], ys[i], xs[i], ys[i]};
            } else {
                stroke[0] = Math.min(stroke[0], xs[i]);
                stroke[1] = Math.min(stroke[1], ys[i]);
                stroke[2] = Math.max(stroke[2], xs[i]);
                stroke[3] = Math.max(stroke[3], ys[i]);
            }
        }
        return 0;
    }

    /** Progressive result: the character of the strokes so far. */
    public static synchronized int nativeUpdate(byte[] out) {
        return recognize(out);
    }

    /** Ends the recognition with the character of its strokes. */
    public static synchronized int nativeEndRecognize(boolean end, byte[] out) {
        int length = recognize(out);
        recognizing = false;
        pointCount = 0;
        STROKES.clear();
        stroke = null;
        return length;
    }

    public static synchronized int nativeReleaseResource() {
        recognizing = false;
        pointCount = 0;
        STROKES.clear();
        stroke = null;
        return 0;
    }

    /** Hands the recognised character (or none) to the decoding engine; a refresh result when there is one. */
    private static int recognize(byte[] out) {
        String character = character();
        XFInputDefaultCore.handwritten(character == null
                ? Collections.<String>emptyList() : Collections.singletonList(character));
        if (character == null) {
            return 0;
        }
        Inputcore.XFCoreProcessResult_pro result = new Inputcore.XFCoreProcessResult_pro();
        result.UpdateTag = 1;
        return XFInputDefaultCore.write(MessageNano.toByteArray(result), out);
    }

    /** The character the finished strokes' shapes make, or null. */
    private static String character() {
        List<float[]> horizontal = new ArrayList<>();
        List<float[]> vertical = new ArrayList<>();
        for (float[] s : STROKES) {
            float width = s[2] - s[0];
            float height = s[3] - s[1];
            if (width > 0 && height * 3 <= width) {
                horizontal.add(s);
            } else if (height > 0 && width * 3 <= height) {
                vertical.add(s);
            } else {
                return null;
            }
        }
        if (vertical.isEmpty() && !horizontal.isEmpty() && horizontal.size() <= HORIZONTALS.length) {
            return HORIZONTALS[horizontal.size() - 1];
        }
        if (horizontal.isEmpty() && vertical.size() == 1) {
            return "丨";
        }
        if (horizontal.size() == 1 && vertical.size() == 1) {
            float[] h = horizontal.get(0);
            float[] v = vertical.get(0);
            float x = (v[0] + v[2]) / 2;
            float y = (h[1] + h[3]) / 2;
            if (h[0] < x && x < h[2] && v[1] < y && y < v[3]) {
                return "十";
            }
        }
        return null;
    }
}
