package com.iflytek.inputmethod.input.hcr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.HcrDrawing;

/**
 * The handwriting layer laid over the input view: it is measured to the content area, and the
 * input view hands it the container of the keyboard it writes over. It draws the ink of the strokes
 * written through its HcrDrawing.
 */
public class ComplexView extends FrameLayout {

    private View mInputContainer;
    private HcrDrawing mHcrDrawing;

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

    public void setHcrDrawing(HcrDrawing hcrDrawing) {
        mHcrDrawing = hcrDrawing;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mHcrDrawing != null) {
            mHcrDrawing.onSizeChanged(w, h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHcrDrawing != null) {
            mHcrDrawing.draw(canvas);
        }
    }
}
