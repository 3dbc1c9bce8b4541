package com.iflytek.inputmethod.common.view.popup;

import android.view.ViewGroup;

/**
 * A popup that the popup manager shows over the keyboard and keeps told of the keyboard's view,
 * its input data and the night mode.
 */
public interface IPopupWindow {

    /** Shows the popup; the meaning of the two values is the popup's own. */
    void show(int type, boolean flag);

    void notifyInputViewChanged(ViewGroup inputView);

    void notifyInputDataChanged(long type, Object data);

    void setNightMode(boolean nightMode);

    /** The keyboard's view changed size; popups that follow it override this. */
    default void onSize(int width, int height) {
    }
}
