package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.interfaces.ICursorAssociate;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Association at the cursor: when the user moves the cursor into text, the text before it is
 * handed to the decoder, which offers the words that may follow. Typing, a composing region, a
 * selection or the end of the input view drop the association.
 */
public class CursorAssociateImpl implements ICursorAssociate {

    /** How much text before the cursor the decoder gets. */
    static final int CONTEXT_LENGTH = 10;

    private final SmartDecode smartDecode;
    private final ImeCoreService imeCore;
    private final InputDataManager inputData;
    private boolean active = true;
    private boolean marked;
    private boolean inputMarked;
    private boolean associating;

    public CursorAssociateImpl(SmartDecode smartDecode, ImeCoreService imeCore, InputDataManager inputData) {
        this.smartDecode = smartDecode;
        this.imeCore = imeCore;
        this.inputData = inputData;
    }

    @Override
    public void associateAtCursor(int exactPosition, int lineNum, int rowNum, int colNum) {
        if (!active || smartDecode == null || imeCore == null) {
            return;
        }
        String before = imeCore.getInputConnectionService().getDataService().getTextBeforeCursor(CONTEXT_LENGTH);
        if (TextUtils.isEmpty(before)) {
            clearAssociate();
            return;
        }
        smartDecode.inputText(before, before.length(), exactPosition);
        associating = true;
    }

    @Override
    public void cancelAssociate() {
        if (associating && smartDecode != null) {
            smartDecode.reset();
        }
        associating = false;
    }

    @Override
    public void clearAssociate() {
        cancelAssociate();
        marked = false;
    }

    @Override
    public void markInput(boolean input) {
        inputMarked = input;
        if (input) {
            associating = false;
        }
    }

    @Override
    public void onInputViewFinished() {
        clearAssociate();
        inputMarked = false;
    }

    /** A selection or a composing region ends the association. */
    @Override
    public void onSelectionUpdated(int oldSelEnd, int oldSelStart, int newSelEnd, int newSelStart,
                                   int candidatesEnd, int candidatesStart) {
        boolean selecting = newSelStart != newSelEnd;
        boolean composing = candidatesStart >= 0 && candidatesEnd > candidatesStart;
        if (selecting || composing) {
            cancelAssociate();
        }
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            cancelAssociate();
        }
    }

    @Override
    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
