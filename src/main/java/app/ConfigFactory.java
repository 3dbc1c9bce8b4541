package app;

import android.content.Context;

import com.iflytek.inputmethod.service.data.interfaces.ISkin;

/**
 * The search candidate area data of the skin, built into a DrawableGrid by the layout loader. The concrete data is read from the skin's layout files.
 */
public abstract class ConfigFactory {

    /**
     * Builds the DrawableGrid for the matched resolution ratios and orientation, with the skin's drawables.
     */
    public abstract DrawableGrid create(Context context, float ratioX, float ratioY, float ratioDrawable,
            float scaleX, float scaleY, boolean landscape, ISkin skin);
}
