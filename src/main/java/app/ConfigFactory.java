package app;

import android.content.Context;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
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

    /**
     * Resolves the data's styles and drawables against the current theme and the skin's drawable
     * loader, for the orientation; lowerCase shows letters in lower case and textRatio scales the
     * text. Called again when the theme changes.
     */
    public abstract void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme, boolean lowerCase, float textRatio);
}
