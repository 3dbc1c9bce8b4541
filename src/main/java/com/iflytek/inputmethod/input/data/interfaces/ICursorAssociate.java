package com.iflytek.inputmethod.input.data.interfaces;

/**
 * Offers associations for the text at the cursor when the user moves it, and is told of the
 * selection changes, inputs and the end of the input view that end such an association.
 */
public interface ICursorAssociate {

    void associateAtCursor(int exactPosition, int lineNum, int rowNum, int colNum);

    void cancelAssociate();

    void clearAssociate();

    void markInput(boolean input);

    void onInputViewFinished();

    void onSelectionUpdated(int oldSelEnd, int oldSelStart, int newSelEnd, int newSelStart,
                            int candidatesEnd, int candidatesStart);

    void setActive(boolean active);

    void setMarked(boolean marked);
}
