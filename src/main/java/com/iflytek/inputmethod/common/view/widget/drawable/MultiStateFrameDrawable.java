package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A key drawable whose states (normal, pressed, selected) are frame animations: the frames of the
 * state shown run, the others stop, and each frame that a state's animation draws redraws this
 * drawable.
 */
public class MultiStateFrameDrawable extends MultiStateDrawable implements Drawable.Callback {

    private final List<Drawable> frames = new ArrayList<>();

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);
        if (drawable != null) {
            drawable.setCallback(this);
            frames.add(drawable);
        }
        updateAnimations();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        updateAnimations();
        return super.onStateChange(state);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        updateAnimations();
        return changed;
    }

    /** Runs the animation of the state shown while the drawable is visible, and stops the rest. */
    private void updateAnimations() {
        Drawable shown = isVisible() ? getCurrent() : null;
        for (Drawable drawable : frames) {
            if (drawable instanceof Animatable) {
                Animatable animatable = (Animatable) drawable;
                if (drawable == shown) {
                    if (!animatable.isRunning()) {
                        animatable.start();
                    }
                } else if (animatable.isRunning()) {
                    animatable.stop();
                }
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (who == getCurrent()) {
            invalidateSelf();
        }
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
