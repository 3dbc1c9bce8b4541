package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener;

import app.MainColorManager;

/**
 * The main colours taken from the keyboard's background, for panels drawn outside the skin.
 */
public interface IMainColor {

    /** Hands in the manager that the colours and listeners are taken from. */
    void init(MainColorManager colorManager);

    int getBgColor();

    int getTextColor();

    int getPressedBgColor();

    int getSubTextColor();

    int getCandidateColor();

    void addMainColorChangeListener(MainColorChangeListener colorChangeListener, boolean invokeOnListen);

    void removeMainColorChangeListener(MainColorChangeListener colorChangeListener);

    void destroy();
}
