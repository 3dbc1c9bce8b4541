/*
 * Holds the popup used for dark-mode tips, with its sizes scaled from the screen width, and
 * dismisses it on request. Dismissal always clears the shared DarkModeTipState.showing flag, even
 * when no popup exists or it is already hidden.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;

/**
 * 暗黑模式 popup helper
 */
class AdaptPopupHelper {
    private Context context;
    private ConfigProvider configProvider;
    private FixedPopupWindow popupWindow;
    private DarkModeTipManager tipManager;
    private int offsetPx;
    private int marginPx;
    private int tipWidth;
    private int tipHeight;
    private int iconSize;

    AdaptPopupHelper(Context context, ConfigProvider configProvider, DarkModeTipManager tipManager) {
        this.context = context;
        this.configProvider = configProvider;
        this.tipManager = tipManager;
        // Sizes are given for a 1080-pixel-wide screen and scaled linearly: on a 720-pixel screen
        // the ratio is about 0.667, so tipWidth = round(120) = 120 and offsetPx = round(30) = 30.
        float ratio = PhoneInfoUtils.getAbsScreenWidth(this.context) / 1080f;
        tipWidth = Math.round(180 * ratio);
        tipHeight = Math.round(300 * ratio);
        iconSize = Math.round(150 * ratio);
        marginPx = Math.round(30 * ratio);
        offsetPx = Math.round(45 * ratio);
    }

    private void dismissPopup() {
        DarkModeTipState.showing = false;
        // The popup is created lazily and may still be null, so dismiss is only called on one that
        // exists and is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * hideTip and dismissTip both end in dismissPopup; the tip runnables call hideTip, while
     * DarkModeTipManager.hideTip and onConfigChanged call dismissTip.
     */
    void hideTip() {
        dismissPopup();
    }

    void dismissTip() {
        dismissPopup();
    }
}
