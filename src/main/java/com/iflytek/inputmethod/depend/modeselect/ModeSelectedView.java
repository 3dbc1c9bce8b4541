package com.iflytek.inputmethod.depend.modeselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * One mode in the privacy mode dialog (total or base): the mode's texts with a radio button that
 * follows the view's selected state. The dialog may hide the radio button.
 */
public class ModeSelectedView extends LinearLayout {

    private CompoundButton mRadioButton;

    public ModeSelectedView(Context context) {
        super(context);
    }

    public ModeSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton) {
                mRadioButton = (CompoundButton) child;
                mRadioButton.setClickable(false);
                mRadioButton.setChecked(isSelected());
                break;
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (mRadioButton != null) {
            mRadioButton.setChecked(selected);
        }
    }

    public void setRadioBtnVisibility(boolean visible) {
        if (mRadioButton != null) {
            mRadioButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
