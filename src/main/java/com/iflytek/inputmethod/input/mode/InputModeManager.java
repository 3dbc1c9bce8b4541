package com.iflytek.inputmethod.input.mode;

/**
 * Changes the input mode: sets mode values, switches layouts and panels and keeps the
 * previous method and layout to return to.
 */
public interface InputModeManager extends InputMode {

    void setInputMode(long type, int value);

    /** Applies the mode values set since the last confirm and notifies the listeners. */
    void confirm();

    void switchLayout(int layout);

    void switchLastLayout();

    void switchToPannel(int pannel);

    void returnLastPannel();

    int getLastMethod();

    int getLastLayout();

    boolean isBHMode();

    boolean getIsDicOnForEn();

    void saveToConfig();

    void hide();

    void updateStateForInput(long type);
}
