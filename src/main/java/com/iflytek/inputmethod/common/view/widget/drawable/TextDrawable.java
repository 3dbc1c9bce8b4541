/*
 * Draws a string centred on its bounds with one TextPaint. The paint's size, textSize times scale,
 * is set again before each draw or measure. drawLengthProgress cuts off the tail of the string,
 * while the intrinsic width always measures all of it. Alpha and colour filter are held by the
 * paint itself.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextPaint;

/**
 * A key's text, drawn centred in its bounds. The typewriter effect draws only the leading part of
 * it (setTextDrawLengthProgress); the key glow fades it and resetAlpha brings it back.
 */
public class TextDrawable extends AbsDrawable {

    protected final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    protected String text;

    protected float textSize;

    protected float scale = 1f;

    protected float drawLengthProgress = 1f;

    public TextDrawable() {
        // With CENTER alignment the x given to drawText is the middle of the text, so draw passes
        // the bounds' centre.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidateSelf();
    }

    @Override
    public void scale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }

    /** The part of the text drawn, from 0 (none) to 1 (all). */
    public void setTextDrawLengthProgress(float progress) {
        // Clamped so a progress outside 0..1 draws none or all of the text.
        drawLengthProgress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    /** Back to the alpha the text had before an animation faded it. */
    public void resetAlpha() {
        setAlpha(getDefaultAlpha());
    }

    @Override
    public void draw(Canvas canvas) {
        if (text == null || text.isEmpty()) {
            return;
        }
        // Rounded: 5 characters at progress 0.5 give round(2.5) = 3, and at 0.05 give 0, so
        // nothing is drawn.
        int length = Math.round(text.length() * drawLengthProgress);
        if (length <= 0) {
            return;
        }
        paint.setTextSize(textSize * scale);
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so the baseline moves down by minus half their
        // sum and the glyph box is centred; with ascent -28 and descent 7, y is centerY + 10.5.
        float y = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, 0, length, bounds.exactCenterX(), y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        if (text == null) {
            return 0;
        }
        paint.setTextSize(textSize * scale);
        // The whole text is measured whatever drawLengthProgress is, so the size stays fixed while
        // the typewriter effect runs.
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getIntrinsicHeight() {
        paint.setTextSize(textSize * scale);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Taken from the font metrics, not the text, so the height is the same for a null or empty
        // text.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
