package com.iflytek.inputmethod.input.process;

import app.KeyAction;

/**
 * Receives the hover events of the keys while the keyboard is explored by touch.
 */
public interface OnKeyHoverActionListener {

    void onHoverEnter(KeyAction event);

    void onHoverChange(KeyAction event);

    void onHoverExit(KeyAction event);

    void onHoverCancel(KeyAction event);

    /** Clicks the hovered key; returns whether it was handled. */
    boolean performHoverClick(KeyAction event);

    /** The text spoken for the hovered key. */
    String getTalkbackText(KeyAction event);
}
