/*
 * Stand-in for the maker's toast helper (com.iflytek.common.util.display), written from its
 * callers: shows a short or long Android Toast with a text or a string resource.
 */
package com.iflytek.common.util.display;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static Toast show(Context context, CharSequence text, boolean longDuration) {
        Toast toast = Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    private static Toast lastToast;

    /**
     * A toast that may sit in the middle of the screen (center) and may take the place of the
     * one this helper showed last (replace).
     */
    public static Toast show(Context context, CharSequence text, boolean longDuration, boolean center, boolean replace) {
        if (replace && lastToast != null) {
            lastToast.cancel();
        }
        Toast toast = Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        }
        toast.show();
        lastToast = toast;
        return toast;
    }

    public static Toast show(Context context, int resId, boolean longDuration) {
        return show(context, context.getText(resId), longDuration);
    }

    /** Gives a toast with the text, reusing the given one when there is one; the caller shows it. */
    public static Toast showToastTip(Context context, Toast toast, String text) {
        if (toast == null) {
            return Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        return toast;
    }
}
