/*
 * Turns the raw touch events of one RecyclerView into item clicks and long presses without
 * consuming them. The constructor installs the listener, and onTouch sends each action to a
 * private handler; the handlers share the down point, the adapter position found at the down and
 * the two flags. A down on an item schedules the long-press and click-timeout runnables, and a
 * move beyond 20 px cancels the long press and blocks the click. An up posts the click runnable
 * when the gesture stayed valid, and each up or cancel resets the state and posts the touch-end
 * runnable.
 */
package com.iflytek.inputmethod.depend.input.expression;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.RecyclerClickInvalidateRunnable;
import app.RecyclerItemClickRunnable;
import app.RecyclerLongPressRunnable;
import app.RecyclerReleaseRunnable;

/**
 * View.OnTouchListener for the items of a RecyclerView: tracks one touch gesture on mRecyclerView,
 * finds the item under the finger and posts the click, long-press, click-timeout and touch-end
 * runnables. Subclasses receive the item results through the abstract callbacks.
 */
public abstract class RecyclerViewOnTouchListener implements View.OnTouchListener {

    public boolean mLongPressed = false;
    /** Set once the finger moves past the move threshold; cleared on every up or cancel. */
    public boolean mItemClickInvalid = false;
    public RecyclerView mRecyclerView;

    /**
     * Adapter position found at the down. It is NO_POSITION between gestures and when the down
     * landed on no item.
     */
    private int mTouchPosition = RecyclerView.NO_POSITION;
    private ItemRunnable mItemClickRunnable;
    private ItemRunnable mLongPressRunnable;
    private ItemRunnable mItemHoverRunnable;
    private Runnable mTouchEndRunnable;
    private Runnable mItemClickTimeoutRunnable;
    private int mCurTouchX;
    private int mCurTouchY;

    public RecyclerViewOnTouchListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            mRecyclerView.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on another view, or on a list that is not visible, is ignored and changes no
        // state.
        if (v != mRecyclerView || v.getVisibility() != View.VISIBLE) {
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
        // Returning false leaves the event to the RecyclerView, so scrolling and flinging keep
        // working.
        return false;
    }

    /** The item view at adapter position {@code position}, or null when it is not laid out. */
    public View getTouchView(int position) {
        if (mRecyclerView == null || position == RecyclerView.NO_POSITION) {
            return null;
        }
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, such
        // as one scrolled out of view.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private void onTouchDown(MotionEvent e) {
        mCurTouchX = (int) e.getX();
        mCurTouchY = (int) e.getY();
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        // A gap between items gives no child and so NO_POSITION. getChildAdapterPosition can also
        // give NO_POSITION for a child whose adapter position is not known, such as one being
        // removed.
        mTouchPosition = child == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(child);
        // With no item at the down, the click is marked invalid and no runnable is posted for this
        // gesture.
        if (mTouchPosition == RecyclerView.NO_POSITION) {
            mItemClickInvalid = true;
            return;
        }
        // The runnables are built once and kept. Posting the same instance each time lets
        // removeCallbacks find it; only position is rewritten for each gesture.
        if (mLongPressRunnable == null) {
            mLongPressRunnable = new RecyclerLongPressRunnable(this);
        }
        mLongPressRunnable.position = mTouchPosition;
        mRecyclerView.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        if (mItemClickTimeoutRunnable == null) {
            mItemClickTimeoutRunnable = new RecyclerClickInvalidateRunnable(this);
        }
        // The click-timeout delay is three tap timeouts; with a 100 ms tap timeout that is 300 ms
        // after the down.
        mRecyclerView.postDelayed(mItemClickTimeoutRunnable, 3 * ViewConfiguration.getTapTimeout());
    }

    private void onTouchMove(MotionEvent e) {
        // 20 px on either axis from the down point ends the click and the long press.
        if (Math.abs((int) e.getX() - mCurTouchX) > 20 || Math.abs((int) e.getY() - mCurTouchY) > 20) {
            // The distance is measured from the down point, not from the last move, so slow drift
            // also adds up. The click-timeout runnable is not removed here.
            mRecyclerView.removeCallbacks(mLongPressRunnable);
            mItemClickInvalid = true;
        }
    }

    private void onTouchUp() {
        // The click is posted only if the down found an item, the finger never left the threshold
        // and no long press occurred. Posting defers it until after this event's dispatch.
        if (!mItemClickInvalid && !mLongPressed && mTouchPosition != RecyclerView.NO_POSITION) {
            if (mItemClickRunnable == null) {
                mItemClickRunnable = new RecyclerItemClickRunnable(this);
            }
            mItemClickRunnable.position = mTouchPosition;
            mRecyclerView.post(mItemClickRunnable);
        }
        // The reset follows the click post, so the touch-end runnable runs after the click
        // runnable.
        onTouchCancel();
    }

    private void onTouchCancel() {
        mRecyclerView.removeCallbacks(mLongPressRunnable);
        if (mItemHoverRunnable != null) {
            mRecyclerView.removeCallbacks(mItemHoverRunnable);
        }
        mRecyclerView.removeCallbacks(mItemClickTimeoutRunnable);
        mTouchPosition = RecyclerView.NO_POSITION;
        // The click flag is cleared for the next gesture, but mLongPressed is not touched here.
        mItemClickInvalid = false;
        if (mTouchEndRunnable == null) {
            mTouchEndRunnable = new RecyclerReleaseRunnable(this);
        }
        mRecyclerView.post(mTouchEndRunnable);
    }

    public abstract void onItemClick(RecyclerView recyclerView, View view, int position);

    public abstract void onItemLongPress(RecyclerView recyclerView, View view, int position);

    public abstract void onItemHover(RecyclerView recyclerView, View view, int position);

    public abstract void onTouchEnd();

    /** A runnable for the item at {@code position}. */
    public static abstract class ItemRunnable implements Runnable {

        protected int position;

        /**
         * The view passed in is dropped. The listener writes position right before posting the
         * runnable.
         */
        protected ItemRunnable(View view) {
        }
    }
}
