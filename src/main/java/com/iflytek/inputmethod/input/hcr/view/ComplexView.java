package com.iflytek.inputmethod.input.hcr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The handwriting layer laid over the input view: it is measured to the content area, and the
 * input view hands it the container of the keyboard it writes over.
 */
public class ComplexView extends FrameLayout {

    private View mInputContainer;

    public ComplexView(Context context) {
        super(context);
    }

    public ComplexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The keyboard container that the handwriting layer covers. */
    public void setInputContainer(View inputContainer) {
        mInputContainer = inputContainer;
    }

    public View getInputContainer() {
        return mInputContainer;
    }
}
