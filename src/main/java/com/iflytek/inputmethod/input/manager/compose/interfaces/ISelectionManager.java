package com.iflytek.inputmethod.input.manager.compose.interfaces;

/**
 * Follows the editor's selection: takes each selection update, tells its listeners how the cursor
 * moved and what changed, and can be reset to a fresh baseline.
 */
public interface ISelectionManager {

    void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd);

    void addCursorMoveListener(ICursorMoveListener listener);

    void addSelectionUpdateListener(ISelectionUpdateListener listener);

    void setSyncCursorOnCommit(boolean syncCursorOnCommit);

    void clearSelectionUpdateListeners();

    void clearCursorMoveListeners();

    void resetSelection();
}
