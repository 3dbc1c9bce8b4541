package com.iflytek.inputmethod.service.data.interfaces;

/**
 * The main colours taken from the keyboard's background, for panels drawn outside the skin.
 */
public interface IMainColor {

    int getBgColor();

    int getTextColor();

    int getPressedBgColor();

    int getSubTextColor();

    int getCandidateColor();

    void destroy();
}
