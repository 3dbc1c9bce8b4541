package app;

import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Keeps the state of the extend (recommendation) panel for the current editor: a commit opens a
 * chance to recommend, and the cursor leaving the committed text closes it again.
 */
public class ExtendPanel {

    private final SmartDecode smartDecode;
    private boolean pendingAfterCommit;
    private int lastSelectionEnd = -1;

    public ExtendPanel(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    /** A new editor starts with nothing to recommend. */
    public void onStartInputView() {
        pendingAfterCommit = false;
        lastSelectionEnd = -1;
    }

    /** Text reached the editor; the next selection update tells where it ended. */
    public void onCommit() {
        pendingAfterCommit = true;
        lastSelectionEnd = -1;
    }

    /**
     * The first update after a commit records where the text ended; any later move of the cursor
     * away from there, or a composing region, drops the recommendation.
     */
    public void onSelectionUpdate(int candidatesEnd, int candidatesStart, int newSelEnd, int newSelStart) {
        if (!pendingAfterCommit) {
            return;
        }
        boolean composing = candidatesStart >= 0 && candidatesEnd > candidatesStart;
        if (lastSelectionEnd < 0 && !composing && newSelStart == newSelEnd) {
            lastSelectionEnd = newSelEnd;
            return;
        }
        if (composing || newSelStart != newSelEnd || newSelEnd != lastSelectionEnd) {
            pendingAfterCommit = false;
        }
    }

    /** Whether the last commit may still be followed by a recommendation. */
    boolean isPending() {
        return pendingAfterCommit && smartDecode != null;
    }
}
