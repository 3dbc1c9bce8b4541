/*
 * Tracks how the editor's cursor moves against text this input method committed or deleted itself,
 * so that selection updates it caused can be told apart from other moves. commitText,
 * deleteSurroundingText and the key override record signed lengths in commitLengths and keep a
 * running total in pendingCommitLength. onUpdateSelection matches each cursor jump against the
 * oldest records, consumes what matches, and sends registered listeners an event type. A
 * CommitStateHandler clears the records five seconds after the last update, and resetSelection or
 * a backward delete sets selectionStart to -1 so the next update re-anchors.
 */
package app;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.manager.compose.interfaces.ICursorMoveListener;
import com.iflytek.inputmethod.input.manager.compose.interfaces.ISelectionManager;
import com.iflytek.inputmethod.input.manager.compose.interfaces.ISelectionUpdateListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectionTracker extends AbsInputConnectionInterceptor implements ISelectionManager
{
    private final ImeCoreService imeCoreService;
    /**
     * Signed lengths in call order, positive for text a commit added and negative for deleted
     * characters. onUpdateSelection removes matched entries from the front, and the field is
     * package-private so CommitStateHandler can clear it.
     */
    LinkedList<Integer> commitLengths;
    /**
     * Cursor anchor for the current run of updates. A value of -1 means unknown, and the next
     * onUpdateSelection takes the branch that sets it.
     */
    private int selectionStart;
    /**
     * Arguments of the previous onUpdateSelection call, used to tell whether a composing region
     * existed before the current update.
     */
    private final SelectionSnapshot lastSelection;
    private final Handler handler;
    private final List<ISelectionUpdateListener> selectionUpdateListeners;
    private final List<ICursorMoveListener> cursorMoveListeners;
    /**
     * When true, a commit made before any anchor or snapshot exists reads the cursor and pushes it
     * to the input session.
     */
    private boolean syncCursorOnCommit;
    /**
     * Running sum of the recorded entries, lowered by whatever gets matched; package-private so
     * CommitStateHandler can zero it.
     */
    int pendingCommitLength;
    
    /**
     * Registers itself as an interceptor on the core service's input connection service, so its
     * overrides see edits from construction on.
     */
    public SelectionTracker(final ImeCoreService imeCoreService) {
        this.imeCoreService = imeCoreService;
        this.commitLengths = new LinkedList<Integer>();
        this.selectionStart = -1;
        this.lastSelection = new SelectionSnapshot();
        // The handler holds this tracker so it can clear commitLengths and pendingCommitLength
        // directly.
        this.handler = new CommitStateHandler(this);
        imeCoreService.getInputConnectionService().registerInterceptor(this);
        // Listeners are kept in registration order with no duplicate check, so a listener added
        // twice is called twice per event.
        this.selectionUpdateListeners = new ArrayList<ISelectionUpdateListener>();
        this.cursorMoveListeners = new ArrayList<ICursorMoveListener>();
    }
    
    /**
     * Always returns true; callers store the result in notified so the type 1 fallback is skipped.
     * The six selection values are passed on in the order received.
     */
    private boolean notifySelectionUpdate(final int type, final int oldSel, final int newSel, final int newCand, final int oldCand, final int newLen, final int oldLen) {
        for (ISelectionUpdateListener listener : this.selectionUpdateListeners) {
            listener.onInputEvent(type, oldSel, newSel, newCand, oldCand, newLen, oldLen);
        }
        return true;
    }
    
    private void notifyCursorMove(final int exactPosition, final int lineNum, final int rowNum, final int colNum) {
        for (ICursorMoveListener listener : this.cursorMoveListeners) {
            listener.onCursorMoved(exactPosition, lineNum, rowNum, colNum);
        }
    }
    
    /**
     * Sorts each selection change into a case by three questions: did the previous update have a
     * composing region, does this one, and are the old or new selections ranges. In most cases a
     * cursor jump is matched against the recorded lengths, and a match is consumed silently.
     * Unmatched jumps send listeners type 2 or 3, and type 1 goes out at the end when nothing else
     * was sent, unless the multiword early return is taken.
     */
    @Override
    public void onUpdateSelection(final int oldSelStart, final int oldSelEnd, final int newSelStart, final int newSelEnd, final int candidatesStart, final int candidatesEnd) {
        // Without the core service nothing happens, not even the type 1 notification.
        if (this.imeCoreService == null) {
            return;
        }
        final boolean debugLogging = Logging.isDebugLogging();
        boolean notified = false;
        if (debugLogging) {
            Logging.d("Composing", String.format("%d-%d-%d-%d-%d-%d", oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd));
        }
        final String composing = this.imeCoreService.getInputConnectionService().getDataService().getComposing();
        // First update after construction, a reset or a backward delete: the old selection end
        // becomes the anchor, and this branch can send only type 6 or the type 1 fallback.
        if (this.selectionStart == -1) {
            this.lastSelection.set(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
            this.selectionStart = oldSelEnd;
            // A negative old end with an empty text buffer anchors at 0 instead.
            if (this.selectionStart < 0 && TextUtils.isEmpty(this.imeCoreService.getInputConnectionService().getDataService().getText())) {
                this.selectionStart = 0;
            }
            // The distance from the anchor to the new cursor is matched against prefix sums of the
            // records. With records [2, 1], pending 3 and distance 3, the sums 2 then 3 match, so
            // both entries go and pending becomes 0. A distance of 2 removes only the first entry,
            // and a distance of 4 matches nothing and leaves the records as they are.
            if (this.pendingCommitLength > 0 && this.commitLengths != null && !this.commitLengths.isEmpty()) {
                final int distance = newSelStart - this.selectionStart;
                int sum = 0;
                for (int index = 0; index < this.commitLengths.size(); index++) {
                    sum += this.commitLengths.get(index).intValue();
                    if (sum == distance) {
                        // Removing from the matched index down to 0 keeps the lower indices valid
                        // while the prefix is dropped.
                        for (; index >= 0; index--) {
                            this.commitLengths.remove(index);
                        }
                        this.pendingCommitLength += -sum;
                        break;
                    }
                    // Stops as soon as the sum exceeds the distance, so later entries, even
                    // negative ones, are not checked.
                    if (sum > distance) {
                        break;
                    }
                }
            }
            else {
                // With no positive total or no entries, both are zeroed so counting restarts from
                // the new anchor.
                this.pendingCommitLength = 0;
                if (this.commitLengths != null) {
                    this.commitLengths.clear();
                }
            }
            // A collapse to position 0 from a cursor past 0 sends type 6.
            if (newSelStart == newSelEnd && newSelEnd == 0 && oldSelEnd > 0) {
                notified = this.notifySelectionUpdate(6, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
            }
        }
        else {
            // The previous update had a composing region.
            if (this.lastSelection.candidatesEnd - this.lastSelection.candidatesStart > 0) {
                if (candidatesEnd - candidatesStart == 0) {
                    if (composing != null && composing.length() != 0 && Logging.isDebugLogging()) {
                        Logging.d("Composing", "may has new composing");
                    }
                    if (newSelStart == newSelEnd && newSelStart > this.lastSelection.newSelStart) {
                        // The composing region is gone: a forward jump of a collapsed cursor,
                        // measured from the previous update's cursor, is matched. For example, a
                        // previous cursor of 4, a new one of 6 and records [2] mean the head
                        // equals 2, so it is removed and pending drops by 2.
                        final int distance = newSelStart - this.lastSelection.newSelStart;
                        if (this.commitLengths != null && !this.commitLengths.isEmpty() && this.commitLengths.get(0).intValue() == distance) {
                            this.pendingCommitLength += -distance;
                            this.commitLengths.remove(0);
                            // After the head is consumed, an empty list should pair with a zero
                            // total and a non-empty list with a non-zero one; a mismatch is only
                            // logged.
                            if ((this.commitLengths.isEmpty() && this.pendingCommitLength != 0 || !this.commitLengths.isEmpty() && this.pendingCommitLength == 0) && Logging.isDebugLogging()) {
                                Logging.d("Composing", "something error whit commit");
                            }
                        }
                        else if (this.pendingCommitLength >= newSelStart - oldSelStart && this.commitLengths != null) {
                            // The head did not match, so a longer prefix is tried: records [1, 2]
                            // with distance 3 removes both entries.
                            int sum = 0;
                            for (int index = 0; index < this.commitLengths.size(); index++) {
                                sum += this.commitLengths.get(index).intValue();
                                if (sum == distance) {
                                    for (; index >= 0; index--) {
                                        this.commitLengths.remove(index);
                                    }
                                    this.pendingCommitLength += -sum;
                                    break;
                                }
                                if (sum > distance) {
                                    break;
                                }
                            }
                        }
                        else if (Logging.isDebugLogging()) {
                            Logging.d("Composing", "something error whit commit");
                        }
                    }
                }
                else {
                    // Composing region before and still now: with multiword enabled the method
                    // returns here without updating lastSelection, rescheduling the clear or
                    // sending type 1.
                    if (this.imeCoreService.getMultiword().isEnable()) {
                        return;
                    }
                    // A cursor placed anywhere except the composing end sends type 3. Inside the
                    // region, type 3 is sent only while composing text is non-empty.
                    if (newSelStart != candidatesEnd) {
                        if (newSelStart >= candidatesStart && newSelEnd <= candidatesEnd) {
                            if (composing.length() != 0) {
                                notified = this.notifySelectionUpdate(3, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                            }
                            else if (Logging.isDebugLogging()) {
                                Logging.d("Composing", "something error");
                            }
                        }
                        else {
                            notified = this.notifySelectionUpdate(3, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                        }
                    }
                }
            }
            else if (oldSelEnd - oldSelStart != 0) {
                // The old selection was a range and there is no composing region: only a collapse
                // to a single cursor is checked against the records.
                if (newSelEnd == newSelStart && candidatesEnd - candidatesStart <= 0) {
                    // Measured from the range start: typing one character over the selection 5..8
                    // puts the cursor at 6, so the distance is 6 - 5 = 1 and it matches a recorded
                    // 1.
                    final int distance = newSelStart - oldSelStart;
                    if (distance > 0) {
                        if (this.commitLengths != null && !this.commitLengths.isEmpty() && this.commitLengths.get(0).intValue() == distance) {
                            // The head is removed even when the total is not positive, but the
                            // total is lowered only while it is above 0.
                            if (this.pendingCommitLength > 0) {
                                this.pendingCommitLength += -distance;
                            }
                            this.commitLengths.remove(0);
                        }
                        else if (this.pendingCommitLength >= distance && this.commitLengths != null) {
                            int sum = 0;
                            for (int index = 0; index < this.commitLengths.size(); index++) {
                                sum += this.commitLengths.get(index).intValue();
                                if (sum == distance) {
                                    for (; index >= 0; index--) {
                                        this.commitLengths.remove(index);
                                    }
                                    this.pendingCommitLength += -sum;
                                    break;
                                }
                                if (sum > distance) {
                                    break;
                                }
                            }
                        }
                        else {
                            // No record explains the forward jump, so listeners get type 2; this
                            // branch does not tell cursor-move listeners.
                            notified = this.notifySelectionUpdate(2, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                        }
                    }
                    else {
                        // A backward or zero collapse is measured from the old range end instead:
                        // moving from 5..8 to 5 gives -3, which matches a recorded -3.
                        if (this.commitLengths != null && !this.commitLengths.isEmpty()) {
                            final int offset = newSelStart - oldSelEnd;
                            int sum = 0;
                            // stays true unless a prefix of the recorded commits matches the offset exactly
                            boolean unmatched = true;
                            for (int index = 0; index < this.commitLengths.size(); index++) {
                                sum += this.commitLengths.get(index).intValue();
                                if (sum == offset) {
                                    for (; index >= 0; index--) {
                                        this.commitLengths.remove(index);
                                    }
                                    this.pendingCommitLength += -sum;
                                    unmatched = false;
                                    break;
                                }
                                if (sum > offset) {
                                    break;
                                }
                            }
                            if (unmatched) {
                                notified = this.notifySelectionUpdate(2, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                            }
                        }
                        else {
                            notified = this.notifySelectionUpdate(2, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                        }
                        // Cursor-move listeners hear every backward or zero collapse from a range,
                        // whether or not a record matched.
                        this.notifyCursorMove(oldSelStart, oldSelEnd, newSelStart, newSelEnd);
                    }
                }
            }
            else if (candidatesEnd - candidatesStart > 0) {
                // No region before but one now: only a collapsed cursor outside the new region
                // sends type 3.
                if (newSelStart == newSelEnd && (newSelStart < candidatesStart || newSelStart > candidatesEnd)) {
                    notified = this.notifySelectionUpdate(3, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                }
            }
            else if (newSelEnd - newSelStart <= 0) {
                // Neither a region nor a range: the jump is measured from the old selection end.
                final int distance = newSelStart - oldSelEnd;
                if (distance > 0) {
                    // Example: committing "hi" at cursor 4 records 2, and the update from 4 to 6
                    // matches the head and removes it.
                    if (this.commitLengths != null && !this.commitLengths.isEmpty() && this.commitLengths.get(0).intValue() == distance) {
                        if (this.pendingCommitLength > 0) {
                            this.pendingCommitLength += -distance;
                        }
                        this.commitLengths.remove(0);
                    }
                    else if (this.pendingCommitLength >= distance && this.commitLengths != null) {
                        int sum = 0;
                        for (int index = 0; index < this.commitLengths.size(); index++) {
                            sum += this.commitLengths.get(index).intValue();
                            if (sum == distance) {
                                for (; index >= 0; index--) {
                                    this.commitLengths.remove(index);
                                }
                                this.pendingCommitLength += -sum;
                                break;
                            }
                            if (sum > distance) {
                                break;
                            }
                        }
                    }
                    else {
                        // Unlike the range case, an unmatched forward jump here also tells
                        // cursor-move listeners.
                        notified = this.notifySelectionUpdate(2, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                        this.notifyCursorMove(oldSelStart, oldSelEnd, newSelStart, newSelEnd);
                    }
                }
                else {
                    // A zero or negative distance is matched from the first entry. A backspace
                    // recorded as -1 plus an update from 5 to 4 consumes that entry and raises the
                    // total by 1 with no type 2 event. An older positive entry at the front ends
                    // the loop at once, leaving the jump unmatched.
                    if (this.commitLengths != null && !this.commitLengths.isEmpty()) {
                        int sum = 0;
                        boolean unmatched = true;
                        for (int index = 0; index < this.commitLengths.size(); index++) {
                            sum += this.commitLengths.get(index).intValue();
                            if (sum == distance) {
                                for (; index >= 0; index--) {
                                    this.commitLengths.remove(index);
                                }
                                this.pendingCommitLength += -sum;
                                unmatched = false;
                                break;
                            }
                            if (sum > distance) {
                                break;
                            }
                        }
                        if (unmatched) {
                            notified = this.notifySelectionUpdate(2, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                        }
                    }
                    else {
                        notified = this.notifySelectionUpdate(2, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                    }
                    // Cursor-move listeners hear every backward or zero jump in this case.
                    this.notifyCursorMove(oldSelStart, oldSelEnd, newSelStart, newSelEnd);
                }
            }
            // The snapshot is taken after matching, so the next update compares against this one.
            this.lastSelection.set(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
            if (this.handler != null) {
                // Removing the queued message first means only the latest update starts the
                // five-second wait before CommitStateHandler clears the records.
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessageDelayed(1, 5000L);
            }
        }
        // Type 1 is the fallback whenever no other event went out, including from the anchoring
        // branch.
        if (!notified) {
            this.notifySelectionUpdate(1, oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        }
    }
    
    @Override
    public void addCursorMoveListener(final ICursorMoveListener listener) {
        this.cursorMoveListeners.add(listener);
    }
    
    @Override
    public void addSelectionUpdateListener(final ISelectionUpdateListener listener) {
        this.selectionUpdateListeners.add(listener);
    }
    
    @Override
    public void setSyncCursorOnCommit(final boolean syncCursorOnCommit) {
        this.syncCursorOnCommit = syncCursorOnCommit;
    }
    
    @Override
    public void clearSelectionUpdateListeners() {
        this.selectionUpdateListeners.clear();
    }
    
    @Override
    public void clearCursorMoveListeners() {
        this.cursorMoveListeners.clear();
    }
    
    /**
     * Returns the tracker to its constructed state, keeping the listeners and the sync flag, so
     * the next update takes the anchoring branch.
     */
    @Override
    public void resetSelection() {
        this.commitLengths.clear();
        this.pendingCommitLength = 0;
        this.selectionStart = -1;
        this.lastSelection.clear();
    }
    
    /**
     * Records how much a commit grows the text before handing it to super, and takes the record
     * back if the commit fails.
     */
    @Override
    public boolean commitText(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final CharSequence charSequence, final int newCursorPosition) {
        // Runs only when nothing has anchored yet and syncing is on: the anchor comes from the
        // data service's selection start and is pushed to the input session.
        if ((this.lastSelection == null || !this.lastSelection.isSet()) && this.selectionStart == -1 && this.syncCursorOnCommit) {
            this.selectionStart = inputConnectionInterceptorChain.getContext().getInputConnection().getDataService().getSelection()[0];
            inputConnectionInterceptorChain.getContext().getInputSession().setCursorPos(1, this.selectionStart);
        }
        // Only growth beyond the composing text the commit replaces is recorded. Composing "ab"
        // committed as "abc" records 1, and a commit no longer than the composing text records
        // nothing.
        final int textLength = charSequence.length();
        int addedLength = textLength;
        final String composing = inputConnectionInterceptorChain.getContext().getInputConnection().getDataService().getComposing();
        if (!TextUtils.isEmpty(composing)) {
            addedLength = textLength - composing.length();
        }
        if (addedLength > 0) {
            this.pendingCommitLength += addedLength;
            if (this.commitLengths == null) {
                this.commitLengths = new LinkedList<Integer>();
            }
            this.commitLengths.add(addedLength);
        }
        final boolean commitText = super.commitText(inputConnectionInterceptorChain, charSequence, newCursorPosition);
        // A failed commit removes the entry it just added and restores the total, so the records
        // cover only commits that returned true.
        if (!commitText && addedLength > 0) {
            this.pendingCommitLength -= addedLength;
            if (this.commitLengths != null && !this.commitLengths.isEmpty()) {
                this.commitLengths.removeLast();
            }
        }
        return commitText;
    }
    
    @Override
    public boolean deleteSurroundingText(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, int beforeLength, final int afterLength) {
        // Only backward deletes are recorded; afterLength is never counted.
        if (beforeLength > 0) {
            final int cursorStart = inputConnectionInterceptorChain.getContext().getInputConnection().getDataService().getSelection()[0];
            // Clamped to the cursor position when that is known: deleting 5 with the cursor at 2
            // records -2 and passes 2 on to super.
            if (beforeLength > cursorStart && cursorStart >= 0) {
                beforeLength = cursorStart;
            }
            if (this.commitLengths != null) {
                this.pendingCommitLength -= beforeLength;
                this.commitLengths.add(-beforeLength);
            }
            // Any backward delete clears the anchor, so the next selection update goes through the
            // anchoring branch.
            this.selectionStart = -1;
        }
        return super.deleteSurroundingText(inputConnectionInterceptorChain, beforeLength, afterLength);
    }
    
    @Override
    public boolean onSendDownUpKeyEvents(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final int keyCode) {
        // Key code -67 is recorded as a one-character delete and sent as KEYCODE_DEL straight to
        // the context's input connection. The method then returns true without the super call.
        if (keyCode == -67) {
            --this.pendingCommitLength;
            this.commitLengths.add(-1);
            inputConnectionInterceptorChain.getContext().getInputConnection().sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            return true;
        }
        return super.onSendDownUpKeyEvents(inputConnectionInterceptorChain, keyCode);
    }
    
    @Override
    public boolean setComposingText(@NonNull final InputConnectionInterceptorChain inputConnectionInterceptorChain, final CharSequence charSequence, final int newCursorPosition) {
        // For this one decode type, every composing update re-anchors at the current selection
        // start.
        if (inputConnectionInterceptorChain.getContext().getCurrentDecodeType() == 100663296) {
            this.selectionStart = inputConnectionInterceptorChain.getContext().getInputConnection().getDataService().getSelection()[0];
        }
        return super.setComposingText(inputConnectionInterceptorChain, charSequence, newCursorPosition);
    }
    
    /**
     * Holds the six arguments of one onUpdateSelection call, plus a flag that tells a real
     * snapshot from a cleared or never-set one.
     */
    static final class SelectionSnapshot
    {
        public int oldSelStart;
        public int oldSelEnd;
        public int newSelStart;
        public int newSelEnd;
        public int candidatesStart;
        public int candidatesEnd;
        private boolean set;
        
        private SelectionSnapshot() {
        }
        
        public void set(final int oldSelStart, final int oldSelEnd, final int newSelStart, final int newSelEnd, final int candidatesStart, final int candidatesEnd) {
            this.oldSelStart = oldSelStart;
            this.oldSelEnd = oldSelEnd;
            this.newSelStart = newSelStart;
            this.newSelEnd = newSelEnd;
            this.candidatesStart = candidatesStart;
            this.candidatesEnd = candidatesEnd;
            this.set = true;
        }
        
        /**
         * Cleared fields hold -1 with the flag false, while a new instance starts with all fields
         * at 0 and the flag also false.
         */
        public void clear() {
            this.oldSelStart = -1;
            this.oldSelEnd = -1;
            this.newSelStart = -1;
            this.newSelEnd = -1;
            this.candidatesStart = -1;
            this.candidatesEnd = -1;
            this.set = false;
        }
        
        public boolean isSet() {
            return this.set;
        }
        
        /**
         * Compares only the six positions and ignores the set flag, so a cleared snapshot equals
         * one set to all -1.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (o != null && this.getClass() == o.getClass()) {
                final SelectionSnapshot selectionSnapshot = (SelectionSnapshot)o;
                return selectionSnapshot.oldSelStart == this.oldSelStart
                        && selectionSnapshot.oldSelEnd == this.oldSelEnd
                        && selectionSnapshot.newSelStart == this.newSelStart
                        && selectionSnapshot.newSelEnd == this.newSelEnd
                        && selectionSnapshot.candidatesStart == this.candidatesStart
                        && selectionSnapshot.candidatesEnd == this.candidatesEnd;
            }
            return false;
        }
        
        /**
         * Uses the same six fields as equals with a multiplier of 31, so snapshots that are equal
         * get the same hash.
         */
        @Override
        public int hashCode() {
            return (((((this.candidatesEnd + 31) * 31 + this.candidatesStart) * 31 + this.newSelEnd) * 31 + this.newSelStart) * 31 + this.oldSelEnd) * 31 + this.oldSelStart;
        }
    }
}
