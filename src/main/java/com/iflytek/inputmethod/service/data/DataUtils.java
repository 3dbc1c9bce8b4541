package com.iflytek.inputmethod.service.data;

import com.iflytek.inputmethod.service.data.entity.ResData;

/**
 * Picks the resource folder of a theme or layout for the screen, and converts the keyboard
 * height steps of the settings into height ratios.
 *
 * A resolution names a folder and the screen it was drawn for: "720" (a width) or "1920x1080"
 * (the two sides; the smaller is the width).
 */
public final class DataUtils {

    /** Each keyboard height step changes the height by 5 percent. */
    private static final float HEIGHT_STEP = 0.05f;
    private static final int MIN_HEIGHT_STEP = -10;
    private static final int MAX_HEIGHT_STEP = 6;

    /** Landscape keys are 460/550 as tall as their width ratio gives. */
    private static final float LAND_HEIGHT_RATIO = 460.0f / 550.0f;

    private DataUtils() {
    }

    public static ResData getResData(int uiMode, int screenWidth, int screenHeight, String defaultRes,
                                     String[] resolutions, boolean isLandCase) {
        return getResData(uiMode, screenWidth, screenHeight, defaultRes, resolutions, isLandCase, false);
    }

    /**
     * Matches the screen (its short side as the width, or the width as given when the orientation
     * is enforced) to the largest resolution not wider than it, else to the narrowest, and gives
     * the ratios of the screen to it. Without resolutions the default one is used; without either
     * the ratios stay 1.
     */
    public static ResData getResData(int uiMode, int screenWidth, int screenHeight, String defaultRes,
                                     String[] resolutions, boolean isLandCase, boolean enforceOrientation) {
        int width = enforceOrientation ? screenWidth : Math.min(screenWidth, screenHeight);
        int height = enforceOrientation ? screenHeight : Math.max(screenWidth, screenHeight);
        ResData resData = new ResData();
        resData.mUiMode = uiMode;
        resData.mScreen_width = isLandCase ? height : width;
        resData.mDefault_dir = defaultRes;
        int[] defaultSize = parseResolution(defaultRes);
        if (defaultSize != null && width > 0) {
            resData.mDefault_ratio = width / (float) defaultSize[0];
        }

        String matched = null;
        int[] matchedSize = null;
        if (resolutions != null) {
            for (String resolution : resolutions) {
                int[] size = parseResolution(resolution);
                if (size == null) {
                    continue;
                }
                boolean fits = size[0] <= width;
                boolean matchedFits = matchedSize != null && matchedSize[0] <= width;
                if (matchedSize == null
                        || (fits && (!matchedFits || size[0] > matchedSize[0]))
                        || (!fits && !matchedFits && size[0] < matchedSize[0])) {
                    matched = resolution.trim();
                    matchedSize = size;
                }
            }
        }
        if (matchedSize == null && defaultSize != null) {
            matched = defaultRes.trim();
            matchedSize = defaultSize;
        }
        if (matchedSize == null || width <= 0 || height <= 0) {
            return resData;
        }
        resData.mMatched_dir = matched;
        resData.mMatched_width = matchedSize[0];
        resData.mMatched_height = matchedSize[1] > 0 ? matchedSize[1] : Math.round(matchedSize[0] * height / (float) width);
        resData.mSkinConfigWidth = matchedSize[0];
        resData.mMatched_ratio_x = width / (float) resData.mMatched_width;
        resData.mMatched_ratio_y = height / (float) resData.mMatched_height;
        resData.mMacthed_ratio_drawable = (resData.mMatched_ratio_x + resData.mMatched_ratio_y) / 2.0f;
        return resData;
    }

    /** {width, height} of "720" (height 0) or "1920x1080"; null when it is neither. */
    private static int[] parseResolution(String resolution) {
        if (resolution == null) {
            return null;
        }
        String[] parts = resolution.trim().toLowerCase().split("x");
        try {
            if (parts.length == 1) {
                int w = Integer.parseInt(parts[0].trim());
                return w > 0 ? new int[]{w, 0} : null;
            }
            if (parts.length == 2) {
                int a = Integer.parseInt(parts[0].trim());
                int b = Integer.parseInt(parts[1].trim());
                return a > 0 && b > 0 ? new int[]{Math.min(a, b), Math.max(a, b)} : null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    /** How much shorter landscape keys are than the matched folder's ratio gives. */
    public static float getLandHeightRatio(String matchedDir) {
        return LAND_HEIGHT_RATIO;
    }

    /** A rotation is no change; another size is. */
    public static boolean isResolutionChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        return Math.min(oldWidth, oldHeight) != Math.min(newWidth, newHeight)
                || Math.max(oldWidth, oldHeight) != Math.max(newWidth, newHeight);
    }

    /** The part of the height that a keyboard height step adds: 0.05 per step. */
    public static float getHeightModifiedRatioByModifiedValue(float modifiedValue) {
        return modifiedValue * HEIGHT_STEP;
    }

    /** The keyboard height of a step relative to step 0, e.g. 1.3 for step 6. */
    public static float getHeightRatioByModifiedValue(float modifiedValue) {
        return 1 + getHeightModifiedRatioByModifiedValue(modifiedValue);
    }

    /** The step nearest to a height ratio, within the steps the settings offer (-10 to 6). */
    public static int getMotifiedValueByHeightRatio(float heightRatio) {
        int value = Math.round((heightRatio - 1) / HEIGHT_STEP);
        return Math.max(MIN_HEIGHT_STEP, Math.min(MAX_HEIGHT_STEP, value));
    }
}
