package com.iflytek.inputmethod.imecore.api;

/**
 * Told where the editor's cursor stands on the screen: its x and the top and bottom of its line.
 */
public interface CursorAnchorInfoCallback {

    void onCursorUpdate(float x, float top, float bottom);
}
