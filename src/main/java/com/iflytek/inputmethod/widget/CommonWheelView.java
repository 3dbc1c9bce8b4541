/*
 * Keeps the selection as mSelectedIndex plus mOffset, the drag in pixels away from that row's rest
 * position. While the finger moves, onTouchEvent changes the offset and shifts the index one row
 * at a time. onDraw paints the rows around the index, shifted by the offset. On release, settle()
 * snaps the offset back to zero and tells the listener at most once per gesture.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the selected item sits in the middle row, its neighbours fade
 * above and below. Dragging moves the wheel; on release it settles on the nearest item and tells
 * the listener when the selection changed.
 */
public class CommonWheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    public interface OnWheelChangedListener {
        void onWheelChanged(CommonWheelView view, String item);
    }

    private final List<String> mItems = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRowHeight;
    private int mSelectedIndex;
    private float mOffset;
    private float mLastY;
    private OnWheelChangedListener mListener;

    public CommonWheelView(Context context) {
        this(context, null);
    }

    public CommonWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRowHeight = DeviceUtil.dpToPx(context, 40);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DeviceUtil.dpToPx(context, 16));
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(DeviceUtil.dpToPx(context, 1));
    }

    public void setList(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // The old selection is kept while it still fits the new list. For an empty list, size - 1
        // is -1, and the outer max brings the index back to 0.
        mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, mItems.size() - 1));
        mOffset = 0;
        invalidate();
    }

    /** Selects without telling the listener. */
    public void setSelectedIndex(int index) {
        if (mItems.isEmpty()) {
            mSelectedIndex = 0;
        } else {
            mSelectedIndex = Math.max(0, Math.min(index, mItems.size() - 1));
        }
        mOffset = 0;
        invalidate();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five 40 dp rows (200 dp) but gives way to an exact or smaller at-most height
        // from the parent.
        int height = resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mRowHeight / 2, getWidth(), centerY - mRowHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mRowHeight / 2, getWidth(), centerY + mRowHeight / 2, mLinePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moves the baseline by half of ascent plus descent, so each text is centred on its row's
        // y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // half is 3, so seven rows are drawn: the five visible rows plus one partly scrolled in
        // above and one below.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mSelectedIndex + i;
            if (index < 0 || index >= mItems.size()) {
                continue;
            }
            float y = centerY + i * mRowHeight + mOffset;
            // At rest, the row one step from the centre has distance 1/3 and alpha 255 × (1 −
            // 0.7/3) ≈ 195. Rows three steps away get 76.
            float distance = Math.min(1f, Math.abs(y - centerY) / (mRowHeight * half));
            // At either end of the list the offset can pass half a row, and then the middle row
            // turns grey as well.
            mTextPaint.setColor(i == 0 && Math.abs(mOffset) < mRowHeight / 2 ? Color.BLACK : 0xFF999999);
            mTextPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(mItems.get(index), centerX, y + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the parent when there is nothing to select.
        if (mItems.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mNotifiedIndex = mSelectedIndex;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example with 40 px rows: dragging 50 px down from rest makes mOffset 50, which
                // passes 20, so the index drops by one and mOffset becomes 10.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // A full row of drag moves the selection by one; the wheel stops at both ends.
                while (mOffset > mRowHeight / 2 && mSelectedIndex > 0) {
                    mSelectedIndex--;
                    mOffset -= mRowHeight;
                }
                while (mOffset < -mRowHeight / 2 && mSelectedIndex < mItems.size() - 1) {
                    mSelectedIndex++;
                    mOffset += mRowHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int mNotifiedIndex = -1;

    private void settle() {
        mOffset = 0;
        invalidate();
        // mNotifiedIndex starts at -1 and is reset to the current index at each ACTION_DOWN. The
        // listener therefore hears only about a gesture that ended on a different item.
        if (mSelectedIndex != mNotifiedIndex && mListener != null) {
            mNotifiedIndex = mSelectedIndex;
            mListener.onWheelChanged(this, mItems.get(mSelectedIndex));
        }
    }
}
