package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a text drawable's text, so a skin can draw it in its own way (for example with its own
 * font).
 */
public interface TextDrawingProxy {

    void drawText(Canvas canvas, String text, float x, float y, Paint paint);
}
