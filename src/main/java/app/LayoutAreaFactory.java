package app;

import android.content.Context;

import com.iflytek.inputmethod.service.data.interfaces.ISkin;

/**
 * The data of one keyboard panel layout, loaded by the skin and built into a LayoutArea by the
 * layout loader. The concrete data is read from the skin's layout files.
 */
public abstract class LayoutAreaFactory {

    /**
     * Builds the panel for the matched resolution ratios, screen width and orientation, with the
     * skin's drawables; extra selects the layout's extra variant.
     */
    public abstract LayoutArea create(Context context, float ratioX, float ratioY, float ratioDrawable,
            int screenWidth, float scaleX, float scaleY, boolean landscape, ISkin skin, boolean extra);
}
