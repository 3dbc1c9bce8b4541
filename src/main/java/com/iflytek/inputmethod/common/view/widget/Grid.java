package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * A light-weight element of the keyboard's drawn view tree: it has bounds inside its parent,
 * a background drawable, an id and a type, and is measured, laid out, drawn and touched by the
 * group that holds it. Bounds are kept in the coordinates of the root of the tree.
 */
public class Grid {

    /** Scratch rect shared by all grids; each use must finish before the next one starts. */
    public static final Rect mTmpInvalRect = new Rect();

    /** Scratch location shared by all grids. */
    public static final int[] mLocation = new int[2];

    protected final Context mContext;

    protected Grid mParent;

    protected int mID;

    protected int mType;

    protected int mLeft;
    protected int mTop;
    protected int mRight;
    protected int mBottom;

    protected int mMeasuredWidth;
    protected int mMeasuredHeight;

    /** The area that takes touches; the bounds when null. */
    protected Rect mTouchBounds;

    /** The unscaled bounds, set by initBounds; empty until then. */
    protected final Rect mOriRect = new Rect();

    protected AbsDrawable mBackground;

    protected int mVisibility = View.VISIBLE;

    protected boolean mEnabled = true;

    protected boolean mAttached;

    public Grid(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Grid getParent() {
        return mParent;
    }

    public void setParent(Grid parent) {
        mParent = parent;
    }

    public int getID() {
        return mID;
    }

    public void setID(int id) {
        mID = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    // ---------------------------------------------------------------- bounds

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getRight() {
        return mRight;
    }

    public int getBottom() {
        return mBottom;
    }

    public int getWidth() {
        return mRight - mLeft;
    }

    public int getHeight() {
        return mBottom - mTop;
    }

    /** The left edge on the root view; bounds are kept in root coordinates. */
    public int getAbsX() {
        return mLeft;
    }

    public int getAbsY() {
        return mTop;
    }

    /** Fills outRect with the bounds and hands it back. */
    public Rect getBounds(Rect outRect) {
        outRect.set(mLeft, mTop, mRight, mBottom);
        return outRect;
    }

    public Rect getBounds() {
        return new Rect(mLeft, mTop, mRight, mBottom);
    }

    public void setBounds(Rect bounds) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        if (mLeft == left && mTop == top && mRight == right && mBottom == bottom) {
            return;
        }
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        if (mBackground != null) {
            mBackground.setBounds(left, top, right, bottom);
        }
        onBoundsChange(left, top, right, bottom);
    }

    /** Called after the bounds changed. */
    public void onBoundsChange(int left, int top, int right, int bottom) {
    }

    /** Places the grid at its new bounds. */
    public void layout(int left, int top, int right, int bottom) {
        setBounds(left, top, right, bottom);
    }

    /** Moves the grid by the given offsets. */
    public void setLocationBy(int dx, int dy) {
        setBounds(mLeft + dx, mTop + dy, mRight + dx, mBottom + dy);
    }

    /** Sets the unscaled bounds that updateLoc scales from. */
    public void initBounds(int left, int top, int right, int bottom) {
        mOriRect.set(left, top, right, bottom);
    }

    public void initBounds(Rect bounds) {
        initBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * Scales the position and size of the grid by the given factors: from the bounds set by
     * initBounds, or from the current bounds when none were set.
     */
    public void updateLoc(float scaleX, float scaleY) {
        Rect base = mOriRect.isEmpty() ? getBounds() : mOriRect;
        setBounds(Math.round(base.left * scaleX), Math.round(base.top * scaleY),
                Math.round(base.right * scaleX), Math.round(base.bottom * scaleY));
    }

    /** The visible part of the grid, clipped by its parents. Returns false when nothing shows. */
    public boolean getVisibleRect(Rect outRect) {
        getBounds(outRect);
        Grid parent = mParent;
        while (parent != null) {
            if (!outRect.intersect(parent.mLeft, parent.mTop, parent.mRight, parent.mBottom)) {
                outRect.setEmpty();
                return false;
            }
            parent = parent.mParent;
        }
        return isShown() && !outRect.isEmpty();
    }

    public Rect getTouchBounds() {
        return mTouchBounds != null ? mTouchBounds : getBounds();
    }

    public void setTouchBounds(Rect touchBounds) {
        if (touchBounds == null) {
            mTouchBounds = null;
        } else if (mTouchBounds == null) {
            mTouchBounds = new Rect(touchBounds);
        } else {
            mTouchBounds.set(touchBounds);
        }
    }

    public boolean contains(int x, int y) {
        if (mTouchBounds != null) {
            return mTouchBounds.contains(x, y);
        }
        return x >= mLeft && x < mRight && y >= mTop && y < mBottom;
    }

    // ---------------------------------------------------------------- measuring

    /** Measures the grid; by default it takes the size the specs offer. */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimens(View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setMeasuredDimens(int measuredWidth, int measuredHeight) {
        mMeasuredWidth = measuredWidth;
        mMeasuredHeight = measuredHeight;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    public void requestLayout() {
        if (mParent != null) {
            mParent.requestLayout();
        }
    }

    // ---------------------------------------------------------------- drawing

    public AbsDrawable getBackground() {
        return mBackground;
    }

    public void setBackground(AbsDrawable background) {
        if (mBackground == background) {
            return;
        }
        mBackground = background;
        if (background != null) {
            background.setBounds(mLeft, mTop, mRight, mBottom);
        }
        invalidate();
    }

    /** Scales the background drawable by the vertical scale; the horizontal one is for subclasses. */
    public void scaleDrawable(float vScale, float hScale) {
        if (mBackground != null) {
            mBackground.scale(vScale);
        }
    }

    /** Draws the background and then the content, when the grid is visible. */
    public void draw(Canvas canvas) {
        if (mVisibility != View.VISIBLE) {
            return;
        }
        drawBackground(canvas);
        onDraw(canvas);
    }

    protected void drawBackground(Canvas canvas) {
        if (mBackground != null) {
            mBackground.draw(canvas);
        }
    }

    protected void onDraw(Canvas canvas) {
    }

    /** Asks for the whole grid to be drawn again. */
    public void invalidate() {
        mTmpInvalRect.set(mLeft, mTop, mRight, mBottom);
        invalidate(mTmpInvalRect);
    }

    /** Asks for the given area (root coordinates) to be drawn again; the root view redraws it. */
    public void invalidate(Rect dirty) {
        if (mParent != null) {
            mParent.invalidate(dirty);
        }
    }

    // ---------------------------------------------------------------- state

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        if (mVisibility == visibility) {
            return;
        }
        mVisibility = visibility;
        onVisibilityChanged(visibility);
        if (mParent != null) {
            mParent.invalidate();
        }
    }

    protected void onVisibilityChanged(int visibility) {
    }

    /** Visible itself, whatever its parents are. */
    public boolean isVisible() {
        return mVisibility == View.VISIBLE;
    }

    /** This grid, as the type the caller expects, if it has the id; null otherwise. */
    @SuppressWarnings("unchecked")
    public <T extends Grid> T findViewById(int id) {
        return getID() == id ? (T) this : null;
    }

    /** Visible itself and through all its parents. */
    public boolean isShown() {
        Grid grid = this;
        while (grid != null) {
            if (grid.mVisibility != View.VISIBLE) {
                return false;
            }
            grid = grid.mParent;
        }
        return true;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            invalidate();
        }
    }

    public boolean isAttached() {
        return mAttached;
    }

    public void onAttachedToWindow() {
        mAttached = true;
    }

    public void onDetachedFromWindow() {
        mAttached = false;
    }

    // ---------------------------------------------------------------- touch

    /** Hands a touch to the grid; returns whether it was used. */
    public boolean touchEvent(MotionEvent event) {
        if (mVisibility != View.VISIBLE || !mEnabled) {
            return false;
        }
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /** This grid if the filter picks it, else null; a group searches its children too. */
    public Grid getGridWithFilter(com.iflytek.inputmethod.common.view.widget.interfaces.GetGridFilter filter) {
        return filter.filter(this) ? this : null;
    }
}
