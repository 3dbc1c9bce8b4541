/*
 * Stand-in for the maker's colour helpers (com.iflytek.common.util.display), written from its
 * callers: alpha replacement, HSL conversion, luminance and a #AARRGGBB text form.
 */
package com.iflytek.common.util.display;

public final class ColorUtils {

    private ColorUtils() {
    }

    /** The color with its alpha replaced by {@code alpha} (0..255). */
    public static int changeColorAlpha(int color, int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        return (color & 0x00FFFFFF) | (a << 24);
    }

    public static String color2String(int color) {
        return String.format("#%08X", color);
    }

    public static double calculateLuminance(int color) {
        return android.support.v4.graphics.ColorUtils.calculateLuminance(color);
    }

    /** Writes hue (0..360), saturation and lightness (0..1) of the color into {@code hsl}. */
    public static void colorToHSL(int color, float[] hsl) {
        android.support.v4.graphics.ColorUtils.colorToHSL(color, hsl);
    }
}
