package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.StateSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A text drawn centred in its bounds, in a colour chosen by the drawable's state (normal,
 * pressed, selected...). The size set is the original size; {@link #scale} scales it.
 */
public class MultiColorTextDrawable extends TextDrawable {

    private final List<int[]> stateSpecs = new ArrayList<>();
    private final List<Integer> stateColors = new ArrayList<>();
    private TextDrawingProxy textDrawingProxy;

    public MultiColorTextDrawable() {
        this(null);
    }

    public MultiColorTextDrawable(String text) {
        this.text = text;
    }

    public float getOriTextSize() {
        return textSize;
    }

    public float getScaleTextSize() {
        return textSize * scale;
    }

    /** The colour for the given state set; a later colour for the same set replaces the earlier. */
    public void addColor(int[] stateSet, int color) {
        for (int i = 0; i < stateSpecs.size(); i++) {
            if (StateSet.isWildCard(stateSpecs.get(i)) ? StateSet.isWildCard(stateSet)
                    : java.util.Arrays.equals(stateSpecs.get(i), stateSet)) {
                stateColors.set(i, color);
                invalidateSelf();
                return;
            }
        }
        stateSpecs.add(stateSet);
        stateColors.add(color);
        invalidateSelf();
    }

    /**
     * The colour of the most specific state set that the given state matches; black when no colour
     * was added.
     */
    public int getColor(int[] state) {
        int best = -1;
        int bestLength = -1;
        for (int i = 0; i < stateSpecs.size(); i++) {
            int[] spec = stateSpecs.get(i);
            if (StateSet.stateSetMatches(spec, state) && spec.length > bestLength) {
                best = i;
                bestLength = spec.length;
            }
        }
        return best >= 0 ? stateColors.get(best) : Color.BLACK;
    }

    /** The colour for the drawable's current state. */
    public int getTextColor() {
        return getColor(getState());
    }

    public Paint getPaint() {
        return paint;
    }

    public TextDrawingProxy getTextDrawingProxy() {
        return textDrawingProxy;
    }

    public void setTextDrawingProxy(TextDrawingProxy textDrawingProxy) {
        this.textDrawingProxy = textDrawingProxy;
        invalidateSelf();
    }

    /**
     * Takes the look of another text drawable (a key's foreground): its size, typeface, drawing
     * proxy and, with mergeColors, its state colours in place of this one's.
     */
    public void merge(MultiColorTextDrawable other, boolean mergeColors) {
        if (other == null) {
            return;
        }
        textSize = other.textSize;
        scale = other.scale;
        paint.setTypeface(other.paint.getTypeface());
        textDrawingProxy = other.textDrawingProxy;
        if (mergeColors) {
            stateSpecs.clear();
            stateColors.clear();
            stateSpecs.addAll(other.stateSpecs);
            stateColors.addAll(other.stateColors);
        }
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return stateSpecs.size() > 1;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicHeight() {
        if (text == null) {
            return 0;
        }
        paint.setTextSize(getScaleTextSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas) {
        if (text == null || text.isEmpty()) {
            return;
        }
        int length = Math.round(text.length() * drawLengthProgress);
        if (length <= 0) {
            return;
        }
        String shown = text.substring(0, length);
        Rect bounds = getBounds();
        paint.setTextSize(getScaleTextSize());
        paint.setColor(getTextColor());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = bounds.exactCenterX();
        float y = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
        if (textDrawingProxy != null) {
            textDrawingProxy.drawText(canvas, shown, x, y, paint);
        } else {
            canvas.drawText(shown, x, y, paint);
        }
    }

}
