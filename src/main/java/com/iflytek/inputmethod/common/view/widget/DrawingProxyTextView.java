package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy;

/**
 * A TextView whose text a skin may draw itself: with a TextDrawingProxy set, the text is handed
 * to the proxy (centred in the content area, in the view's paint and colour); without one it is
 * drawn as a TextView draws it.
 */
public class DrawingProxyTextView extends TextView {

    private TextDrawingProxy textDrawingProxy;

    public DrawingProxyTextView(Context context) {
        super(context);
    }

    public DrawingProxyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawingProxyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextDrawingProxy(TextDrawingProxy proxy) {
        if (textDrawingProxy != proxy) {
            textDrawingProxy = proxy;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (textDrawingProxy == null || text == null || text.length() == 0) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        int left = getCompoundPaddingLeft();
        int right = getWidth() - getCompoundPaddingRight();
        int top = getCompoundPaddingTop();
        int bottom = getHeight() - getCompoundPaddingBottom();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = (left + right) / 2f;
        float y = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        textDrawingProxy.drawText(canvas, text.toString(), x, y, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
