package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.StateSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fills its bounds with a colour chosen by the drawable's state (normal, pressed, selected...).
 */
public class MultiColorDrawable extends AbsDrawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<int[]> stateSpecs = new ArrayList<>();
    private final List<Integer> stateColors = new ArrayList<>();
    private int alpha = 255;

    /** The colour for the given state set; a later colour for the same set replaces the earlier. */
    public void addColor(int[] stateSet, int color) {
        for (int i = 0; i < stateSpecs.size(); i++) {
            if (StateSet.isWildCard(stateSpecs.get(i)) ? StateSet.isWildCard(stateSet)
                    : Arrays.equals(stateSpecs.get(i), stateSet)) {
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
     * The colour of the most specific state set that the given state matches; transparent when
     * no colour was added.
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
        return best >= 0 ? stateColors.get(best) : Color.TRANSPARENT;
    }

    /** The colour for the drawable's current state. */
    public int getColor() {
        return getColor(getState());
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
    public void draw(Canvas canvas) {
        int color = getColor();
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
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
