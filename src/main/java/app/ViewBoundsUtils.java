package app;

import android.view.View;

/**
 * Sets a view's four bounds at once, as a layout pass would.
 */
public final class ViewBoundsUtils {

    private ViewBoundsUtils() {
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
