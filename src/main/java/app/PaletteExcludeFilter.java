package app;

import android.support.v7.graphics.Palette;

/**
 * Palette filter that drops near-white, near-black and skin-tone colours from swatch generation.
 */
public final class PaletteExcludeFilter implements Palette.Filter {

    @Override
    public boolean isAllowed(int rgb, float[] hsl) {
        return !isNearWhite(hsl) && !isNearBlack(hsl) && !isSkinTone(hsl);
    }

    /**
     * @return true if the provided HSL color array represents a near-black color.
     */
    private boolean isNearBlack(float[] hslColor) {
        return hslColor[2] <= 0.05f;
    }

    /**
     * @return true if the provided HSL color array represents a near-white color.
     */
    private boolean isNearWhite(float[] hslColor) {
        return hslColor[2] >= 0.95f;
    }

    /**
     * @return true if the provided HSL color array falls in the skin-tone range.
     */
    private boolean isSkinTone(float[] hslColor) {
        // hsl is [hue 0-360, saturation 0-1, lightness 0-1]. For example, hue 25 with saturation
        // 0.6 is excluded, but saturation 0.9 is kept.
        return hslColor[0] >= 10 && hslColor[0] <= 37 && hslColor[1] <= 0.82f;
    }

}
