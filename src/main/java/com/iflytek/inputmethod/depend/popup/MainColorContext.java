package com.iflytek.inputmethod.depend.popup;

import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener;
import com.iflytek.inputmethod.depend.input.color.MainColors;

/**
 * The theme's main colours, for popups drawn to match the keyboard.
 */
public interface MainColorContext {

    int getBgColor();

    int getTextColor();

    int getSubTextColor();

    int getCandidateColor();

    MainColors getMainColors();

    void addMainColorChangeListener(MainColorChangeListener listener, boolean callbackNow);

    void removeMainColorChangeListener(MainColorChangeListener listener);
}
