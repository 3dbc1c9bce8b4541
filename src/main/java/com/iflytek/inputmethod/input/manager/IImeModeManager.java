package com.iflytek.inputmethod.input.manager;

import app.ImeModeObserver;

/**
 * The input method's mode service, published by the main bundle: observers hear of each mode
 * switch until they are removed.
 */
public interface IImeModeManager {

    void addImeModeChangeObserver(ImeModeObserver observer);

    void removeImeModeChangeObserver(ImeModeObserver observer);
}
