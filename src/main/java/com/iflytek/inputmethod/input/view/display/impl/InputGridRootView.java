package com.iflytek.inputmethod.input.view.display.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.MultiTouchEventBridge;
import com.iflytek.inputmethod.common.view.widget.MultiTouchEventHelper;
import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;

/**
 * The view that shows the keyboard's grid tree: it draws the content grid, hands it the touches,
 * redraws when a grid asks to be drawn again, and finds the grid under a point.
 */
public class InputGridRootView extends View
        implements MultiTouchEventHelper.OnMultiTouchEventListener, AttachInterface {

    private final GridGroup mRoot;
    private Grid mContentGrid;
    private boolean mSupportMultiTouch = true;
    private MultiTouchEventBridge mMultiTouchBridge;
    private boolean mProcessHoverAction;
    private int mDirectionInSeparate;

    public InputGridRootView(Context context) {
        super(context);
        mRoot = new GridGroup(context) {
            @Override
            public void invalidate(Rect dirty) {
                postInvalidate(dirty.left, dirty.top, dirty.right, dirty.bottom);
            }

            /** A grid laid out again (a new layout's keys) measures this view again. */
            @Override
            public void requestLayout() {
                InputGridRootView.this.requestLayout();
            }
        };
        mRoot.setAttachInterface(this);
    }

    /** Attaches the grid tree to what the input view hands in (the grids cast it to reach it). */
    public void init(AttachInterface attachInterface) {
        mRoot.setAttachInterface(attachInterface != null ? attachInterface : this);
    }

    /**
     * Without multi-touch only the first finger is handed to the grids; the bridge, when given,
     * joins this view's touches with those of the other half of a split keyboard.
     */
    public void setSupportMultiTouch(boolean support, MultiTouchEventBridge bridge) {
        mSupportMultiTouch = support;
        mMultiTouchBridge = bridge;
    }

    /** Which half of a split keyboard this view shows: 0 the left one, 2 the right one. */
    public void setDirectionInSeparate(int direction) {
        mDirectionInSeparate = direction;
    }

    /** While on (touch exploration), hover events are handed to the grids as touches. */
    public void setProcessHoverAction(boolean process) {
        mProcessHoverAction = process;
    }

    /** Shows grid in place of the grid shown before. */
    public void setContentGrid(Grid grid) {
        if (mContentGrid == grid) {
            return;
        }
        if (mContentGrid != null) {
            mRoot.removeGrid(mContentGrid);
        }
        mContentGrid = grid;
        if (grid != null) {
            mRoot.addGrid(grid);
        }
        requestLayout();
        invalidate();
    }

    public Grid getContentGrid() {
        return mContentGrid;
    }

    /** The innermost visible grid whose touch area holds the point (view coordinates), or null. */
    public Grid getTargetViewInPosition(float x, float y) {
        Grid found = findAt(mContentGrid, (int) x, (int) y);
        return found;
    }

    private static Grid findAt(Grid grid, int x, int y) {
        if (grid == null || grid.getVisibility() != View.VISIBLE || !grid.contains(x, y)) {
            return null;
        }
        if (grid instanceof GridGroup) {
            GridGroup group = (GridGroup) grid;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                Grid child = findAt(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        return grid;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized to the content unless told otherwise (a split keyboard's half is its own width).
        int width = resolveSize(mContentGrid != null ? mContentGrid.getWidth() : 0, widthMeasureSpec);
        int height = mContentGrid != null ? mContentGrid.getHeight() : 0;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mRoot.setBounds(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRoot.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMultiTouchBridge != null) {
            mMultiTouchBridge.onTouchEvent(this, event);
        }
        if (!mSupportMultiTouch && event.getActionIndex() > 0) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
                return true;
            }
        }
        return mRoot.touchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (!mProcessHoverAction) {
            return super.onHoverEvent(event);
        }
        int action;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                action = MotionEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                action = MotionEvent.ACTION_MOVE;
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                action = MotionEvent.ACTION_UP;
                break;
            default:
                return super.onHoverEvent(event);
        }
        MotionEvent touch = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), action,
                event.getX(), event.getY(), event.getMetaState());
        boolean handled = mRoot.touchEvent(touch);
        touch.recycle();
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRoot.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mRoot.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }
}
