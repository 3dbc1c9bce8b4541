/*
 * Covers the input view with a translucent, clickable popup of the same size and place, so touches
 * stop at the mask. setViewParams must come before show, and the skin's colour is fixed when the
 * panel is built.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

/**
 * A mask laid over the whole input view while it must not take keys: it swallows every touch.
 * On the newer white/black default skins the mask is light, on other skins dark.
 */
class MaskPanel {

    /**
     * Both masks have alpha 0x99 (about 60% opaque), and only the colour differs.
     */
    private static final int LIGHT_MASK = 0x99FFFFFF;
    private static final int DARK_MASK = 0x99000000;

    private final Context context;
    private final boolean lightSkin;
    private InputViewParams viewParams;
    private PopupWindow popupWindow;

    MaskPanel(Context context, boolean newerWhiteBlackSkin) {
        this.context = context;
        this.lightSkin = newerWhiteBlackSkin;
    }

    void setViewParams(InputViewParams viewParams) {
        this.viewParams = viewParams;
    }

    /** Shows the mask over the input view; does nothing without a shown input view. */
    void show() {
        if (viewParams == null) {
            return;
        }
        View inputView = viewParams.getInputView();
        if (inputView == null || inputView.getWindowToken() == null) {
            return;
        }
        // A mask that is already showing is kept, so repeated calls don't stack popups.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View mask = new View(context);
        mask.setBackgroundColor(lightSkin ? LIGHT_MASK : DARK_MASK);
        // Being clickable makes the view consume taps instead of letting them reach the keys
        // below.
        mask.setClickable(true);
        FixedPopupWindow window = new FixedPopupWindow(context);
        window.setContentView(mask);
        window.setWidth(inputView.getWidth());
        window.setHeight(inputView.getHeight());
        // The popup neither needs the input method nor takes focus, so focus stays with the window
        // it covers.
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        window.setFocusable(false);
        window.setTouchable(true);
        window.setClippingEnabled(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A sub-panel window is attached to the input view's window and sits above it.
        PopupWindowCompat.setWindowLayoutType(window, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        int[] location = new int[2];
        // The top-left gravity makes the x and y the popup's corner, at the view's place in its
        // window.
        inputView.getLocationInWindow(location);
        window.showAtLocation(inputView, Gravity.LEFT | Gravity.TOP, location[0], location[1]);
        popupWindow = window;
    }

    void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The field is cleared even when nothing was showing, so the next show builds a new popup.
        popupWindow = null;
    }
}
