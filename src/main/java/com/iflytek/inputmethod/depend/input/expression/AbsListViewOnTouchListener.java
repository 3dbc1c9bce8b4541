/*
 * Turns the raw touch events of one AbsListView into item clicks and long presses without
 * consuming them. The constructor installs the listener, and onTouch routes down, move, up and
 * cancel to private handlers that share the down point, the touched adapter position and the two
 * flags. A down on an item schedules the long-press and click-timeout runnables; a move past 20 px
 * or the end of the gesture withdraws them. An up posts the click runnable only when nothing
 * blocked it, and every up or cancel then resets the gesture state and posts the touch-end
 * runnable.
 */
package com.iflytek.inputmethod.depend.input.expression;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.ClickInvalidateRunnable;
import app.ItemClickRunnable;
import app.LongPressRunnable;
import app.ReleaseTouchRunnable;

/**
 * ViewOnTouchListener for the items of a list or grid: tracks one touch gesture on mAbsListView,
 * finds the item under the finger and posts the click, long-press, click-timeout and touch-end
 * runnables. Subclasses receive the item results through the abstract callbacks.
 */
public abstract class AbsListViewOnTouchListener implements View.OnTouchListener {

    public boolean mLongPressed = false;
    /** Set once the finger moves past the move threshold; cleared on every up or cancel. */
    public boolean mItemClickInvalid = false;
    public AbsListView mAbsListView;

    /**
     * Adapter position under the down point. It is INVALID_POSITION between gestures and when the
     * down hit no item.
     */
    private int mTouchPosition = AdapterView.INVALID_POSITION;
    private ItemRunnable mItemClickRunnable;
    private ItemRunnable mLongPressRunnable;
    private ItemRunnable mItemHoverRunnable;
    private Runnable mTouchEndRunnable;
    private Runnable mItemClickTimeoutRunnable;
    private int mCurTouchX;
    private int mCurTouchY;

    public AbsListViewOnTouchListener(AbsListView absListView) {
        mAbsListView = absListView;
        if (mAbsListView != null) {
            mAbsListView.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events from another view, or while the list is not visible, are ignored and leave the
        // gesture state untouched.
        if (v != mAbsListView || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchCancel();
                break;
            default:
                break;
        }
        // Always false, so the list still handles each event for its own scrolling and selection.
        return false;
    }

    /** The item view shown at adapter position {@code position}, or null when it is off screen. */
    public View getTouchView(int position) {
        if (mAbsListView == null || position == AdapterView.INVALID_POSITION) {
            return null;
        }
        // Children are indexed from the first visible item: with item 10 at the top, position 12
        // is child 2. getChildAt gives null for an index outside the shown children.
        return mAbsListView.getChildAt(position - mAbsListView.getFirstVisiblePosition());
    }

    private void onTouchDown(MotionEvent e) {
        mCurTouchX = (int) e.getX();
        mCurTouchY = (int) e.getY();
        mTouchPosition = mAbsListView.pointToPosition(mCurTouchX, mCurTouchY);
        // A down with no item under it marks the click invalid and schedules nothing, so neither a
        // long press nor a click can come from this gesture.
        if (mTouchPosition == AdapterView.INVALID_POSITION) {
            mItemClickInvalid = true;
            return;
        }
        // Each runnable is made once and reused. Because the same instance is posted every time,
        // removeCallbacks can withdraw it; only its position changes per gesture.
        if (mLongPressRunnable == null) {
            mLongPressRunnable = new LongPressRunnable(this);
        }
        mLongPressRunnable.position = mTouchPosition;
        mAbsListView.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        if (mItemClickTimeoutRunnable == null) {
            mItemClickTimeoutRunnable = new ClickInvalidateRunnable(this);
        }
        // For example, with a 100 ms tap timeout this runs 300 ms after the down.
        mAbsListView.postDelayed(mItemClickTimeoutRunnable, 3 * ViewConfiguration.getTapTimeout());
    }

    private void onTouchMove(MotionEvent e) {
        // 20 px on either axis from the down point ends the click and the long press.
        if (Math.abs((int) e.getX() - mCurTouchX) > 20 || Math.abs((int) e.getY() - mCurTouchY) > 20) {
            // With the finger down at x = 100, a move to 121 passes the threshold and one to 120
            // does not. The click-timeout runnable stays scheduled; the flag alone stops the
            // click.
            mAbsListView.removeCallbacks(mLongPressRunnable);
            mItemClickInvalid = true;
        }
    }

    private void onTouchUp() {
        // A click needs a down on an item, no move past the threshold and no long press. It is
        // posted rather than run here, so it runs after this event has been dispatched.
        if (!mItemClickInvalid && !mLongPressed && mTouchPosition != AdapterView.INVALID_POSITION) {
            if (mItemClickRunnable == null) {
                mItemClickRunnable = new ItemClickRunnable(this);
            }
            mItemClickRunnable.position = mTouchPosition;
            mAbsListView.post(mItemClickRunnable);
        }
        // The reset runs on every up, after the click is posted, so the touch-end runnable is
        // queued behind the click runnable.
        onTouchCancel();
    }

    private void onTouchCancel() {
        mAbsListView.removeCallbacks(mLongPressRunnable);
        if (mItemHoverRunnable != null) {
            mAbsListView.removeCallbacks(mItemHoverRunnable);
        }
        mAbsListView.removeCallbacks(mItemClickTimeoutRunnable);
        // mLongPressed is left as it is; only the position and the click flag are reset here.
        mTouchPosition = AdapterView.INVALID_POSITION;
        mItemClickInvalid = false;
        if (mTouchEndRunnable == null) {
            mTouchEndRunnable = new ReleaseTouchRunnable(this);
        }
        mAbsListView.post(mTouchEndRunnable);
    }

    public abstract void onItemClick(AdapterView<?> adapterView, View view, int position);

    public abstract void onItemLongPress(AdapterView<?> adapterView, View view, int position);

    public abstract void onItemHover(AdapterView<?> adapterView, View view, int position);

    public abstract void onTouchEnd();

    /** A runnable for the item at {@code position}. */
    public static abstract class ItemRunnable implements Runnable {

        protected int position;

        /**
         * The view argument is not stored. position is set by the listener just before each post.
         */
        protected ItemRunnable(View view) {
        }
    }
}
