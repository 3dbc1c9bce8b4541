package com.iflytek.inputmethod.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Frees the images a view tree holds when it is thrown away.
 */
public final class ImageViewUtil {

    private ImageViewUtil() {
    }

    /**
     * Walks the tree below {@code view} and drops every ImageView's image and every view's
     * background, so their bitmaps can be freed. The bitmaps themselves may be shared (resource
     * and image caches), so they are released, not recycled in place.
     */
    public static void recycleBitmapRecursively(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleBitmapRecursively(group.getChildAt(i));
            }
        }
        view.setBackgroundDrawable(null);
    }
}
