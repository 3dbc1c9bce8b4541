package app;

import android.content.Context;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;

/**
 * The balloon (key preview) data of the current skin, loaded by the skin and scaled into a
 * BalloonGrid by the layout loader. The concrete data is read from the skin's layout files.
 */
public abstract class BalloonData {

    /**
     * Builds the balloon grid for the matched resolution ratios and orientation, with the skin's
     * drawables.
     */
    public abstract Grid create(Context context, float ratioX, float ratioY, float ratioDrawable,
            float scaleX, float scaleY, boolean landscape, ISkin skin);

    /**
     * Resolves the data's styles and drawables against the current theme and the skin's drawable
     * loader, for the orientation; lowerCase shows letter keys in lower case and textRatio scales
     * the key text. Called again when the theme changes.
     */
    public abstract void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme, boolean lowerCase, float textRatio);
}
