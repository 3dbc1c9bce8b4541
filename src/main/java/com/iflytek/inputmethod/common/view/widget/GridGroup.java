package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that holds child grids: it draws them in order, hands touches to the topmost child
 * that takes them, passes attach/detach and input data changes down, and finds children by id.
 */
public class GridGroup extends Grid {

    /** Main-thread handler shared by the grid tree for scheduled drawable work. */
    public static final Handler mHandler = new Handler(Looper.getMainLooper());

    protected final List<Grid> mChildren = new ArrayList<>();

    /** Input data types (bit flags) this group reacts to; null means all. */
    protected long[] mDataTypes;

    protected AttachInterface mAttachInterface;

    protected AbsDrawable mKeyBackground;

    protected MultiColorTextDrawable mKeyForeground;

    private Grid mTouchTarget;

    public GridGroup(Context context) {
        super(context);
    }

    // ---------------------------------------------------------------- children

    public void addGrid(Grid child) {
        addGrid(child, mChildren.size());
    }

    public void addGrid(Grid child, int index) {
        if (child == null) {
            return;
        }
        if (child.mParent instanceof GridGroup) {
            ((GridGroup) child.mParent).removeGrid(child);
        }
        mChildren.add(Math.max(0, Math.min(index, mChildren.size())), child);
        child.setParent(this);
        if (mAttached) {
            child.onAttachedToWindow();
        }
        onGridAdded(child);
    }

    /** Adds the child and lays the group out again. */
    public void addGridInLayout(Grid child) {
        addGrid(child);
        requestLayout();
    }

    public void removeGrid(Grid child) {
        if (child != null && mChildren.remove(child)) {
            if (child.isAttached()) {
                child.onDetachedFromWindow();
            }
            child.setParent(null);
            invalidate();
        }
    }

    /** Removes the child and lays the group out again. */
    public void removeGridInLayout(Grid child) {
        removeGrid(child);
        requestLayout();
    }

    protected void onGridAdded(Grid child) {
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Grid getChildAt(int index) {
        return index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
    }

    /**
     * This group or the first grid below it with the id, depth first, as the type the caller
     * expects; null if none has it.
     */
    @SuppressWarnings("unchecked")
    public <T extends Grid> T findViewById(int id) {
        if (mID == id) {
            return (T) this;
        }
        for (Grid child : mChildren) {
            if (child.getID() == id) {
                return (T) child;
            }
            if (child instanceof GridGroup) {
                Grid found = ((GridGroup) child).findViewById(id);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    /**
     * As findViewById, but only among visible grids: a hidden grid is not returned, and nothing
     * below a hidden group is searched.
     */
    @SuppressWarnings("unchecked")
    public <T extends Grid> T findVisibleViewById(int id) {
        if (!isVisible()) {
            return null;
        }
        if (mID == id) {
            return (T) this;
        }
        for (Grid child : mChildren) {
            if (!child.isVisible()) {
                continue;
            }
            if (child.getID() == id) {
                return (T) child;
            }
            if (child instanceof GridGroup) {
                Grid found = ((GridGroup) child).findVisibleViewById(id);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- layout and drawing

    @Override
    public void setLocationBy(int dx, int dy) {
        super.setLocationBy(dx, dy);
        for (Grid child : mChildren) {
            child.setLocationBy(dx, dy);
        }
    }

    @Override
    public void updateLoc(float scaleX, float scaleY) {
        super.updateLoc(scaleX, scaleY);
        for (Grid child : mChildren) {
            child.updateLoc(scaleX, scaleY);
        }
    }

    @Override
    public void scaleDrawable(float vScale, float hScale) {
        super.scaleDrawable(vScale, hScale);
        for (Grid child : mChildren) {
            child.scaleDrawable(vScale, hScale);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Grid child : mChildren) {
            child.draw(canvas);
        }
    }

    // ---------------------------------------------------------------- attach and data

    public void setAttachInterface(AttachInterface attachInterface) {
        mAttachInterface = attachInterface;
    }

    /** The attach interface of this group, or of the nearest parent that has one. */
    public AttachInterface getAttachInterface() {
        Grid grid = this;
        while (grid != null) {
            if (grid instanceof GridGroup && ((GridGroup) grid).mAttachInterface != null) {
                return ((GridGroup) grid).mAttachInterface;
            }
            grid = grid.mParent;
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (Grid child : mChildren) {
            child.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        for (Grid child : mChildren) {
            child.onDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }

    public void setDataTypes(long[] dataTypes) {
        mDataTypes = dataTypes;
    }

    public long[] getDataTypes() {
        return mDataTypes;
    }

    /** Whether this group listens to the data type (a group with no types listens to all). */
    public boolean isDataTypeOf(long dataType) {
        if (mDataTypes == null) {
            return true;
        }
        for (long type : mDataTypes) {
            if ((type & dataType) != 0) {
                return true;
            }
        }
        return false;
    }

    /** Passes an input data change to the child groups that listen to its type. */
    public void notifyInputDataChanged(long dataType, Object data) {
        for (int i = 0; i < mChildren.size(); i++) {
            Grid child = mChildren.get(i);
            if (child instanceof GridGroup && ((GridGroup) child).isDataTypeOf(dataType)) {
                ((GridGroup) child).notifyInputDataChanged(dataType, data);
            }
        }
    }

    // ---------------------------------------------------------------- key skin

    public void setKeyBackground(AbsDrawable drawable) {
        mKeyBackground = drawable;
        invalidate();
    }

    public void setKeyForeground(MultiColorTextDrawable drawable) {
        mKeyForeground = drawable;
        invalidate();
    }

    public MultiColorTextDrawable getKeyForeground() {
        return mKeyForeground;
    }

    // ---------------------------------------------------------------- touch

    /**
     * Hands the touch to the topmost visible child under it that takes it, else to itself; the
     * child that took the press takes the gesture's moves and its end wherever the finger goes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        Grid target = mTouchTarget;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            mTouchTarget = null;
        }
        if (target != null && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL)) {
            return target.touchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        for (int i = mChildren.size() - 1; i >= 0; i--) {
            Grid child = mChildren.get(i);
            if (child.getVisibility() == View.VISIBLE && child.contains(x, y) && child.touchEvent(event)) {
                if (action == MotionEvent.ACTION_DOWN) {
                    mTouchTarget = child;
                }
                return true;
            }
        }
        return false;
    }

    /** This group or the first grid below it that the filter picks, depth first; null if none. */
    @Override
    public Grid getGridWithFilter(com.iflytek.inputmethod.common.view.widget.interfaces.GetGridFilter filter) {
        if (filter.filter(this)) {
            return this;
        }
        for (int i = 0; i < getChildCount(); i++) {
            Grid found = getChildAt(i).getGridWithFilter(filter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
