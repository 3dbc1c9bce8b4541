package com.iflytek.inputmethod.common.view.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span that tells whether its drawable follows the text colour of the view that shows
 * it: type 1 is tinted with the text colour, other types keep their own colours.
 */
public class TransColorImageSpan extends ImageSpan {

    private final int transColorType;

    public TransColorImageSpan(Drawable drawable, int transColorType) {
        super(drawable);
        this.transColorType = transColorType;
    }

    public int getTransColorType() {
        return transColorType;
    }
}
