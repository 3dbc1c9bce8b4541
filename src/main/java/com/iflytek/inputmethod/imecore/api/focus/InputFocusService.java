package com.iflytek.inputmethod.imecore.api.focus;

import com.iflytek.inputmethod.input.process.OnKeyActionListener;

/**
 * Switches the key focus between the candidate lists that ask for it: the last one to request it
 * has it, and the service answers as that list.
 */
public interface InputFocusService extends InputFocus {

    void requestFocus(InputFocus focus);

    void releaseFocus(InputFocus focus);

    /** The key handler that {@link #dispatchAction} hands key actions to. */
    void setInputController(OnKeyActionListener controller);

    /** Hands a key action (code and button) to the key handler; false with none set. */
    boolean dispatchAction(int keyCode, int btn);

    /** 0 while no candidate list has requested the key focus, 1 while one holds it. */
    int getFocusType();

    /** Whether a candidate of the active list has the focus. */
    default boolean hasFocusedCandidate() {
        return getFocusIndex() >= 0;
    }

    /** Chooses the focused candidate; false when none has the focus. */
    default boolean commitFocusedCandidate() {
        int index = getFocusIndex();
        return index >= 0 && selectCandidate(index);
    }

    /**
     * An arrow key's intent (the kinds of {@link #moveFocus}) while candidates are shown: the
     * focus moves, one candidate left or right or a page up or down. False (the editor acts
     * instead) when none is shown.
     */
    default boolean handleFocusAction(int intent) {
        if (getCandidateCount() <= 0) {
            return false;
        }
        moveFocus(1, intent);
        return true;
    }

    /**
     * Moves the focus: kind 0 one candidate back (left), 1 up, 2 one forward (right), 3 down, in
     * the order the arrow keys give their intents (-1002, -1004, -1003, -1005), steps times (at
     * least once).
     */
    default boolean moveFocus(int steps, int kind) {
        boolean moved = false;
        for (int i = 0; i < Math.max(1, steps); i++) {
            switch (kind) {
                case 0:
                    moved = setFocus(Math.max(0, getFocusIndex() - 1));
                    break;
                case 1:
                    moved = moveFocusUp();
                    break;
                case 2:
                    moved = setFocus(Math.min(getCandidateCount() - 1, getFocusIndex() + 1));
                    break;
                case 3:
                    moved = moveFocusDown();
                    break;
                default:
                    return false;
            }
        }
        return moved;
    }
}
