package app;

import android.content.Context;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.module.style.MultiColorStyle;

/**
 * The data of one keyboard drawable item of the skin, built into a drawable by the layout loader.
 * The concrete data is read from the skin's files.
 */
public abstract class DrawableFactory2 {

    /** Builds the drawable scaled by the matched drawable ratio, for the orientation. */
    public abstract AbsDrawable create(float ratioDrawable, float scaleX, float scaleY, boolean landscape);

    /**
     * Resolves the data's styles and drawables against the current theme and the skin's drawable
     * loader, for the orientation; lowerCase shows letter keys in lower case and textRatio scales
     * the key text. Called again when the theme changes.
     */
    public abstract void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme, boolean lowerCase, float textRatio);

    /** The item's text colours, normal and pressed, from the theme. */
    public abstract MultiColorStyle getColorStyle(ThemeDataManager theme);

    /** Frees the drawables init resolved. */
    public abstract void release();
}
