package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.content.res.Resources;

import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

/**
 * What kind of device the input method runs on: a pad, an open fold, a screen with rounded
 * (curved) corners.
 */
public final class PhoneUtils {

    private static final int UI_MODE_PAD = 1;

    private static final int UI_MODE_FOLD = 5;

    private PhoneUtils() {
    }

    public static boolean isPad(Context context) {
        return DisplayUtils.getUiMode(context) == UI_MODE_PAD;
    }

    public static boolean isFold(Context context) {
        return DisplayUtils.getUiMode(context) == UI_MODE_FOLD;
    }

    /** Whether the system declares rounded screen corners, as curved screens have. */
    public static boolean isCurvedScreen() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("rounded_corner_radius", "dimen", "android");
        if (id == 0) {
            return false;
        }
        try {
            return system.getDimensionPixelSize(id) > 0;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
