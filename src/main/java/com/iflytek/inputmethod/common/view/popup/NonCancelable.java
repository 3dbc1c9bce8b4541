package com.iflytek.inputmethod.common.view.popup;

/**
 * Marks a popup that a general "dismiss the popup" request leaves open; only its own code closes
 * it.
 */
public interface NonCancelable {
}
