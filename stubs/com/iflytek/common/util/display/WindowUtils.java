package com.iflytek.common.util.display;

import android.content.Context;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Stand-in for the maker's window helper library: where a popup goes relative to a view, whether a
 * view can still anchor a window, and the status bar height.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Fills location with the x/y offsets that place a window shown with the given gravity in the
     * view's window against the matching edges of the view, plus the given offsets.
     */
    public static void getWindowLocation(View view, int[] location, int gravity, int xOffset, int yOffset) {
        int[] inWindow = new int[2];
        view.getLocationInWindow(inWindow);
        View root = view.getRootView();
        int rootWidth = root != null ? root.getWidth() : view.getWidth();
        int rootHeight = root != null ? root.getHeight() : view.getHeight();
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == Gravity.RIGHT) {
            location[0] = rootWidth - (inWindow[0] + view.getWidth()) + xOffset;
        } else {
            location[0] = inWindow[0] + xOffset;
        }
        if (vertical == Gravity.BOTTOM) {
            location[1] = rootHeight - (inWindow[1] + view.getHeight()) + yOffset;
        } else {
            location[1] = inWindow[1] + yOffset;
        }
    }

    /** True while the view is shown and attached to a live window, so a popup can be anchored. */
    public static boolean checkViewAlive(View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        IBinder token = view.getWindowToken();
        return token != null && token.isBinderAlive();
    }

    /**
     * Device- and app-specific window tweaks of the maker's library are not rebuilt: the popup
     * keeps the attributes its owner gave it.
     */
    public static void adaptWindowAttribute(PopupWindow popupWindow, String packageName) {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
