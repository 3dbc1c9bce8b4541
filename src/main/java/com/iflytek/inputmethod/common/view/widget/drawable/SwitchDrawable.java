/*
 * Shows one of two child drawables over an optional background and picks the child from the
 * selected state. The open flag follows state_selected on each state change, and drawing and
 * intrinsic size go through the current child. Bounds, state and alpha reach both children, so the
 * hidden one is already set up when the switch flips. A null child or background is skipped.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;

/**
 * A two-way switch icon: child 0 shows while the switch is open (the drawable's selected
 * state), child 1 while it is closed; an optional background is drawn under both.
 */
public class SwitchDrawable extends AbsDrawable {

    private final AbsDrawable[] children;

    private final AbsDrawable background;

    private boolean open = true;

    public SwitchDrawable(AbsDrawable openDrawable, AbsDrawable closeDrawable, AbsDrawable background) {
        // Index 0 is the open child and index 1 the closed one; current() depends on this order.
        this.children = new AbsDrawable[]{openDrawable, closeDrawable};
        this.background = background;
    }

    public AbsDrawable getChildAt(int index) {
        // An index outside 0..1 gives null instead of throwing.
        return index >= 0 && index < children.length ? children[index] : null;
    }

    /** Starts in the closed state until the state says otherwise. */
    public void setCloseDefault() {
        setOpen(false);
    }

    private void setOpen(boolean open) {
        // Invalidates only when the flag really changes.
        if (this.open != open) {
            this.open = open;
            invalidateSelf();
        }
    }

    private AbsDrawable current() {
        return children[open ? 0 : 1];
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Any entry equal to state_selected means open; a state array without it, such as an empty
        // one, means closed.
        boolean selected = false;
        for (int s : state) {
            if (s == android.R.attr.state_selected) {
                selected = true;
                break;
            }
        }
        // Taken before setOpen updates the flag, so it compares the old state with the new; the
        // children's own results are not folded in.
        boolean changed = selected != open;
        setOpen(selected);
        // Both children get the state, not only the current one.
        for (AbsDrawable child : children) {
            if (child != null) {
                child.setState(state);
            }
        }
        return changed;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (background != null) {
            background.setBounds(bounds);
        }
        for (AbsDrawable child : children) {
            if (child != null) {
                child.setBounds(bounds);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        AbsDrawable current = current();
        // Open and closed children may differ in size; a null current child reports -1, no
        // intrinsic size.
        return current != null ? current.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        AbsDrawable current = current();
        return current != null ? current.getIntrinsicHeight() : -1;
    }

    @Override
    public void draw(Canvas canvas) {
        if (background != null) {
            background.draw(canvas);
        }
        AbsDrawable current = current();
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (background != null) {
            background.setAlpha(alpha);
        }
        for (AbsDrawable child : children) {
            if (child != null) {
                child.setAlpha(alpha);
            }
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The colour filter reaches the two children but not the background.
        for (AbsDrawable child : children) {
            if (child != null) {
                child.setColorFilter(colorFilter);
            }
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
