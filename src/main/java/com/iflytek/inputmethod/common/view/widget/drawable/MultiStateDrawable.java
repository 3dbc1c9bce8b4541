package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one of several drawables by the drawable's state: the one added for the most specific
 * state set that the current state matches. Entries keep the order they were added in, so they
 * can be reached by index.
 */
public class MultiStateDrawable extends AbsDrawable {

    private final List<int[]> stateSets = new ArrayList<>();
    private final List<Drawable> drawables = new ArrayList<>();
    private int alpha = -1;

    public void addState(int[] stateSet, Drawable drawable) {
        stateSets.add(stateSet);
        drawables.add(drawable);
        if (drawable != null) {
            drawable.setBounds(getBounds());
        }
        invalidateSelf();
    }

    /** The drawable added at this index (0 is the first added). */
    public Drawable getDrawable(int index) {
        return drawables.get(index);
    }

    /** The filter that tints a state's drawable with this colour. */
    @Override
    public ColorFilter getColorFilter(int color) {
        return super.getColorFilter(color);
    }

    private Drawable current() {
        int[] state = getState();
        int best = -1;
        int bestLength = -1;
        for (int i = 0; i < stateSets.size(); i++) {
            int[] spec = stateSets.get(i);
            if (StateSet.stateSetMatches(spec, state) && spec.length > bestLength) {
                best = i;
                bestLength = spec.length;
            }
        }
        return best >= 0 ? drawables.get(best) : null;
    }

    /** The drawable shown for the current state, or this drawable when no state matches. */
    @Override
    public Drawable getCurrent() {
        Drawable drawable = current();
        return drawable != null ? drawable : this;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable first = drawables.isEmpty() ? null : drawables.get(0);
        return first == null ? -1 : first.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable first = drawables.isEmpty() ? null : drawables.get(0);
        return first == null ? -1 : first.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = current();
        if (drawable != null) {
            drawable.setBounds(getBounds());
            if (alpha >= 0) {
                drawable.setAlpha(alpha);
            }
            drawable.draw(canvas);
        }
    }

    /** An alpha set here overrides the alpha of every state's drawable. */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
