package com.iflytek.inputmethod.input.manager;

import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener;

/**
 * The keyboard's main colours, taken from the skin: background, pressed background, text,
 * secondary text and candidate colours, with the keyboard's alpha applied, and the listeners
 * told when they change.
 */
public interface IMainColorManager {

    int getBgColor();

    int getPressedBgColor();

    int getTextColor();

    int getSubTextColor();

    int getCandidateColor();

    int getCurrentAlpha();

    void setCurrentAlpha(int alpha, boolean enabled);

    /** invokeOnListen also tells the listener the current colours at once. */
    void addMainColorChangeListener(MainColorChangeListener listener, boolean invokeOnListen);

    void removeMainColorChangeListener(MainColorChangeListener listener);
}
