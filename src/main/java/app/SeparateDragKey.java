package app;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;

/**
 * The key beside the separated keyboard that the user drags to move it up and down; the separate
 * keyboard's drag helper takes its touches, and the system's edge gestures are kept off it while
 * the keyboard is separated and not docked.
 */
public class SeparateDragKey extends AnchorView {

    private boolean mSeparated;
    private boolean mDocked;
    private TouchAreaCallback mCallback;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public SeparateDragKey(Context context) {
        super(context);
    }

    /** Whether the keyboard is shown separated, so this key stands on its own. */
    public boolean isSeparated() {
        return mSeparated;
    }

    public void setSeparated(boolean separated) {
        mSeparated = separated;
    }

    /** Whether the separated keyboard is docked to the screen edge. */
    public boolean isDocked() {
        return mDocked;
    }

    public void setDocked(boolean docked) {
        mDocked = docked;
    }

    /** The view that draws this key's grid tree, or null while it is not attached to one. */
    public View getAttachedView() {
        for (Grid grid = this; grid != null; grid = grid.getParent()) {
            if (grid instanceof GridGroup) {
                AttachInterface attach = ((GridGroup) grid).getAttachInterface();
                if (attach instanceof View) {
                    return (View) attach;
                }
            }
        }
        return null;
    }

    /** Told of this key's drags, relative to where they began, and of it being shown or hidden. */
    public void setCallback(TouchAreaCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
        if (mCallback != null) {
            mCallback.onVisibilityChanged(visibility == View.VISIBLE);
        }
    }

    /**
     * Each move and the release report the offset from the press to the callback; once it
     * answers that the layout changed, the rest of the gesture is ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCallback == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = true;
                mCallback.onPress();
                setHighlight(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mDragging && mCallback.hitTest(event.getRawX() - mDownX, event.getRawY() - mDownY)) {
                    mDragging = false;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mDragging = false;
                    setHighlight(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                setHighlight(false);
                return true;
            default:
                return true;
        }
    }
}
