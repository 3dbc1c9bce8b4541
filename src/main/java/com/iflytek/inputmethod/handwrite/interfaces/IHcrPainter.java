package com.iflytek.inputmethod.handwrite.interfaces;

import android.graphics.Canvas;
import android.view.MotionEvent;

/** A painter of handwriting strokes: it keeps the points of the strokes written and draws their ink. */
public interface IHcrPainter {

    /** The brush effect this painter was made for. */
    int getPainterType();

    void setOnInvalidateListener(OnInvalidateListener listener);

    /** The size of the area written on. */
    void setBound(int width, int height);

    /** How much wider than the brush size the effect draws its strokes. */
    float getStrokeWidthGain();

    void setStroke(int width, int color, boolean textureEnable);

    /** How cleared ink goes: mode 0 at once, any other mode fading out over the duration (ms). */
    void setFade(int mode, int duration);

    void addMotionPoint(MotionEvent event);

    void draw(Canvas canvas);

    /** Clears the strokes written, as the fade mode says. */
    void clearPoints();

    /** Clears the strokes written at once. */
    void close();

    void destroy();
}
