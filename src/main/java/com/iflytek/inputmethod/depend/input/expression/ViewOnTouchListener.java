/*
 * Turns touch events on one view into long-press, click and touch-end runnables, and can dim the
 * view while it is pressed. onTouch accepts only events from the registered, visible view and
 * sends each action to a private handler. Down schedules the long-press and click-timeout
 * runnables. A move past the slop cancels the long press and invalidates the click. Up posts the
 * click runnable unless the click was invalidated, then runs the same cleanup that cancel uses.
 * Each runnable is created lazily and reused across gestures.
 */
package com.iflytek.inputmethod.depend.input.expression;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.ViewClickInvalidateRunnable;
import app.ViewHoverRunnable;
import app.ViewItemClickRunnable;
import app.ViewLongPressRunnable;
import app.ViewReleaseRunnable;

public abstract class ViewOnTouchListener implements View.OnTouchListener {

    public boolean mLongPressed = false;
    /**
     * A move beyond the slop sets this, and up reads it to suppress the click; onTouchCancel
     * clears it.
     */
    public boolean mItemClickInvalid = false;
    public View    mView;
    private int    mTouchPosition = -1;
    private ItemRunnable mItemClickRunnable;
    private ItemRunnable mLongPressRunnable;
    private ItemRunnable mItemHoverRunnable;
    private Runnable mTouchEndRunnable;
    private int mCurTouchX;
    private int mCurTouchY;
    private boolean mFadeOnTouch = false;
    private Runnable mItemClickTimeoutRunnable;

    /**
     * Registers only a non-null view; otherwise mView stays null and onTouch refuses events from
     * any non-null view.
     */
    public ViewOnTouchListener(View view, boolean fadeTouch) {
        mFadeOnTouch = fadeTouch;
        mView = view;
        if (mView != null) {
            mView.setOnTouchListener(this);
        }
    }

    public ViewOnTouchListener(boolean fadeTouch) {
        mFadeOnTouch = fadeTouch;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events from another view, or while this one is invisible or gone, are returned
        // unhandled.
        if (v != mView || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                fadeMe(true);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                // Only moves are consumed; down, up and cancel return false so the view's own
                // handling still runs.
                return true;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                fadeMe(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchCancel();
                fadeMe(false);
                break;
            default:
                break;
        }
        return false;
    }

    private void fadeMe(boolean is) {
        if (mFadeOnTouch && mView != null) {
            mView.setAlpha(is ? 0.5f : 1f);
        }
    }

    private void onTouchDown(MotionEvent e) {
        mCurTouchX = (int) e.getX();
        mCurTouchY = (int) e.getY();
        if (mLongPressRunnable == null) {
            mLongPressRunnable = createItemLongPressRunnable();
        }
        mLongPressRunnable.position = mTouchPosition;
        mView.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());

        if (mItemClickTimeoutRunnable == null) {
            mItemClickTimeoutRunnable = createItemClickTimeoutRunnable();
        }
        // The click-timeout runnable waits three times the platform tap timeout, and onTouchCancel
        // removes it.
        mView.postDelayed(mItemClickTimeoutRunnable, 3 * ViewConfiguration.getTapTimeout());
    }

    private void onTouchMove(MotionEvent e) {
        cancelLongPressAndItemClickIfMoveTooFar(e);
    }

    private void cancelLongPressAndItemClickIfMoveTooFar(MotionEvent e) {
        int movedX = (int) e.getX();
        int movedY = (int) e.getY();
        // Slop is 20 pixels per axis from the down point. Down at (100,100) followed by a move to
        // (115,125) gives dy 25, which removes the long press and invalidates the click.
        if (Math.abs(movedX - mCurTouchX) > 20 || Math.abs(movedY - mCurTouchY) > 20) {
            mView.removeCallbacks(mLongPressRunnable);
            mItemClickInvalid = true;
        }
    }

    private void onTouchUp(MotionEvent e) {
        if (!mItemClickInvalid) {
            if (mItemClickRunnable == null) {
                mItemClickRunnable = createItemClickRunnable();
            }
            mView.post(mItemClickRunnable);
        }
        // Cleanup runs after the click is posted, so clearing mItemClickInvalid there affects only
        // the next gesture.
        onTouchCancel();
    }

    private void onTouchCancel() {
        mView.removeCallbacks(mLongPressRunnable);
        mView.removeCallbacks(mItemHoverRunnable);
        mView.removeCallbacks(mItemClickTimeoutRunnable);
        mView.setPressed(false);
        mTouchPosition = -1;
        mItemClickInvalid = false;
        if (mTouchEndRunnable == null) {
            mTouchEndRunnable = createTouchEndRunnable();
        }
        // Posted on every up and cancel, whether or not a click was posted.
        mView.post(mTouchEndRunnable);
    }

    private ItemRunnable createItemClickRunnable() {
        return new ViewItemClickRunnable(this);
    }

    private ItemRunnable createItemLongPressRunnable() {
        return new ViewLongPressRunnable(this);
    }

    private ItemRunnable createItemHoverRunnable() {
        return new ViewHoverRunnable(this);
    }

    private Runnable createTouchEndRunnable() {
        return new ViewReleaseRunnable(this);
    }

    private Runnable createItemClickTimeoutRunnable() {
        return new ViewClickInvalidateRunnable(this);
    }

    public abstract void onItemClick(View view);

    public abstract void onItemLongPress(View view);

    public abstract void onItemHover(View view);

    public abstract void onTouchEnd();

    /**
     * onTouchDown copies mTouchPosition into position on the long-press runnable before posting
     * it.
     */
    public static abstract class ItemRunnable implements Runnable {
        int position;
    }

    /**
     * Empty callbacks, for callers that want only the registration and optional fade.
     */
    public static class SimpleViewOnTouchListener extends ViewOnTouchListener {
        public SimpleViewOnTouchListener(View view, boolean fadeTouch) {
            super(view, fadeTouch);
        }

        @Override
        public void onItemClick(View view) {
        }

        @Override
        public void onItemLongPress(View view) {
        }

        @Override
        public void onItemHover(View view) {
        }

        @Override
        public void onTouchEnd() {
        }
    }
}
