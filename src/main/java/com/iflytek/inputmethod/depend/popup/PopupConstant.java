package com.iflytek.inputmethod.depend.popup;

import android.content.Context;

import com.iflytek.common.util.data.ConvertUtils;

/**
 * Sizes shared by the popups of the popup container.
 */
public final class PopupConstant {

    /**
     * The height of a popup line over the keyboard, in dp; a value of this build's own, as the
     * program names none.
     */
    private static final int DEFAULT_POPUP_HEIGHT_DP = 44;

    private PopupConstant() {
    }

    public static int getDefaultPopupHeightPx(Context context) {
        return ConvertUtils.convertDipOrPx(context, DEFAULT_POPUP_HEIGHT_DP);
    }
}
