package com.iflytek.inputmethod.common.view.window;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow used across the keyboard. Showing over a window token that is already gone, or
 * dismissing after the host window has left, throws on the platform; this window swallows those
 * failures so that a late show or dismiss does not bring the input method down.
 */
public class FixedPopupWindow extends PopupWindow {

    public FixedPopupWindow() {
        super();
    }

    public FixedPopupWindow(Context context) {
        super(context);
    }

    public FixedPopupWindow(View contentView) {
        super(contentView);
    }

    public FixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /** A calculator that places this window against a reference view. */
    public PopupWindowCalculator getCalculator() {
        return new PopupWindowCalculator();
    }

    /**
     * A position-sensitive window is placed by screen coordinates that ignore the status and
     * navigation bars, so a window that is dragged to a place stays exactly there.
     */
    public void setPositionSensitive(boolean sensitive) {
        setLayoutInScreenEnabled(sensitive);
    }

    /** Without the window animation, a window that is dragged follows the finger at once. */
    public void setNoMoveAnimation(boolean noAnimation) {
        setAnimationStyle(noAnimation ? 0 : -1);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (RuntimeException e) {
            // the parent's window token is no longer valid
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        try {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } catch (RuntimeException e) {
            // the anchor's window token is no longer valid
        }
    }

    @Override
    public void update(View anchor, int xoff, int yoff, int width, int height) {
        try {
            super.update(anchor, xoff, yoff, width, height);
        } catch (RuntimeException e) {
            // the anchor is detached
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (RuntimeException e) {
            // the host window was already removed
        }
    }
}
