package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.Grid;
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
}
