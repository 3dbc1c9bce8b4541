package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Wraps a skin drawable so that an Android view can show it: bounds, state, alpha, tint and
 * invalidation pass through to the wrapped drawable. setSwitch shows its selected state, and an
 * animated drawable starts whenever the wrapper becomes visible (when autoShowAnimation is set).
 */
public class ViewAdapterDrawable extends AbsDrawable implements Drawable.Callback {

    private static final int[] STATE_SWITCH_ON = {android.R.attr.state_selected};

    private static final int[] STATE_SWITCH_OFF = {};

    private final Drawable wrapperDrawable;

    private final boolean autoShowAnimation;

    public ViewAdapterDrawable(Drawable drawable, boolean autoShowAnimation) {
        this.wrapperDrawable = drawable;
        this.autoShowAnimation = autoShowAnimation;
        drawable.setCallback(this);
    }

    public Drawable getWrapperDrawable() {
        return wrapperDrawable;
    }

    /** Shows the switched-on (selected) or switched-off state of the wrapped drawable. */
    public void setSwitch(boolean on) {
        setState(on ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    /** Shows or hides the drawable; an animation starts again when it is shown. */
    public boolean setVisible(boolean visible) {
        return setVisible(visible, true);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        wrapperDrawable.setVisible(visible, restart);
        if (wrapperDrawable instanceof Animatable) {
            Animatable animatable = (Animatable) wrapperDrawable;
            if (visible && autoShowAnimation) {
                if (restart && animatable.isRunning()) {
                    animatable.stop();
                }
                animatable.start();
            } else if (!visible) {
                animatable.stop();
            }
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isVisible()) {
            wrapperDrawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        wrapperDrawable.setBounds(bounds);
    }

    @Override
    public boolean isStateful() {
        return wrapperDrawable.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = wrapperDrawable.setState(state);
        invalidateSelf();
        return changed;
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapperDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapperDrawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        wrapperDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapperDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return wrapperDrawable.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
