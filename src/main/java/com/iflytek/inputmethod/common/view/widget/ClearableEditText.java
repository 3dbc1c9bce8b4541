package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An edit box whose right-hand compound drawable is a clear button: a tap on it empties the box
 * and tells the clear listener.
 */
public class ClearableEditText extends EditText {

    /** Told after the clear button has emptied the box. */
    public interface ClearListener {
        void onTextCleared();
    }

    private ClearListener clearListener;

    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /** Colours the text cursor; older systems keep their own cursor. */
    public void setCursorColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize(Math.max(2, Math.round(getResources().getDisplayMetrics().density * 2)), (int) getTextSize());
            setTextCursorDrawable(cursor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP && getText() != null && getText().length() > 0) {
            int clearLeft = getWidth() - getPaddingRight() - clear.getIntrinsicWidth();
            if (event.getX() >= clearLeft) {
                setText("");
                if (clearListener != null) {
                    clearListener.onTextCleared();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
