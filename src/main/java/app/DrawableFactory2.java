package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * The data of one keyboard drawable item of the skin, built into a drawable by the layout loader.
 * The concrete data is read from the skin's files.
 */
public abstract class DrawableFactory2 {

    /** Builds the drawable scaled by the matched drawable ratio, for the orientation. */
    public abstract AbsDrawable create(float ratioDrawable, float scaleX, float scaleY, boolean landscape);
}
