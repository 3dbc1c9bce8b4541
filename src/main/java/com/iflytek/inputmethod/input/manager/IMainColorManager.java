package com.iflytek.inputmethod.input.manager;

import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener;

import app.ColorAcquiredCallback;
import app.LayoutArea;
import app.ScrollableGridGroup;

/**
 * The keyboard's main colours, taken from the skin: background, pressed background, text,
 * secondary text and candidate colours, with the keyboard's alpha applied, and the listeners
 * told when they change.
 */
public interface IMainColorManager extends ColorAcquiredCallback {

    /** Takes the colours of the layout just shown in the container (from its colour data or its art). */
    void onGetLayoutFinished(ScrollableGridGroup layoutContainer, LayoutArea layoutArea);

    /** Lets go of the layout container when the input view goes. */
    void releaseViews();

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
