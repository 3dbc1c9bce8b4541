package app;

import android.content.Context;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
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

    /**
     * Resolves the data's styles and drawables against the current theme and the skin's drawable
     * loader, for the orientation; lowerCase shows letter keys in lower case and textRatio scales
     * the key text. Called again when the theme changes.
     */
    public abstract void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme, boolean lowerCase, float textRatio);

    /** Whether the layout holds no key at all. */
    public abstract boolean isEmpty();

    /** Frees the drawables init resolved; init resolves them again. */
    public abstract void releaseDrawables();
}
