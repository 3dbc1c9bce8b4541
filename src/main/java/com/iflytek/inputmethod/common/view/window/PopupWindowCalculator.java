package com.iflytek.inputmethod.common.view.window;

import android.view.Gravity;
import android.view.View;

/**
 * Works out the x / y that PopupWindow.showAtLocation(parent, gravity, x, y) needs so that the
 * popup lines up with a reference view: with LEFT / TOP the popup's left / top edge meets the
 * reference view's left / top edge, with RIGHT / BOTTOM its right / bottom edge meets the
 * reference view's. The offset is added on top, in the direction the gravity measures.
 */
public class PopupWindowCalculator {

    private View parent;
    private View reference;
    private int gravity = Gravity.LEFT | Gravity.TOP;
    private int offsetX;
    private int offsetY;

    public PopupWindowCalculator parent(View parent) {
        this.parent = parent;
        return this;
    }

    public PopupWindowCalculator referTo(View reference) {
        this.reference = reference;
        return this;
    }

    public PopupWindowCalculator gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public PopupWindowCalculator offset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    /**
     * Returns {x, y} in the frame of the parent's window; {offsetX, offsetY} when there is no
     * parent or no reference view.
     */
    public int[] calculate() {
        int[] result = new int[]{offsetX, offsetY};
        if (parent == null || reference == null) {
            return result;
        }
        View root = parent.getRootView();
        int[] location = new int[2];
        reference.getLocationInWindow(location);
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.RIGHT) {
            result[0] = root.getWidth() - (location[0] + reference.getWidth()) + offsetX;
        } else {
            result[0] = location[0] + offsetX;
        }
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) {
            result[1] = root.getHeight() - (location[1] + reference.getHeight()) + offsetY;
        } else {
            result[1] = location[1] + offsetY;
        }
        return result;
    }
}
