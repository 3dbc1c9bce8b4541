package com.iflytek.inputmethod.support.widget.switchwidget;

/**
 * Told by SwitchButton when its switch animation ends, with whether it is now open.
 */
public interface OnCheckedChangeListener {
    void onCheckedChanged(boolean checked);
}
