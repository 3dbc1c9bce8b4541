package com.iflytek.inputmethod.input.manager.compose.interfaces;

/**
 * Told where the cursor moved: its exact position and its line, row and column.
 */
public interface ICursorMoveListener {

    void onCursorMoved(int exactPosition, int lineNum, int rowNum, int colNum);
}
