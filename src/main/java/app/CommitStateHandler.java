/*
 * Clears SelectionTracker's commit records when a Handler message arrives. The tracker reposts
 * message 1 after each selection update, so the clearing happens only after five seconds with no
 * further update.
 */
package app;

import android.os.Handler;
import android.os.Message;

class CommitStateHandler extends Handler {
    final SelectionTracker selectionTracker;
    
    CommitStateHandler(final SelectionTracker selectionTracker) {
        this.selectionTracker = selectionTracker;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        // Only message 1 acts, and only when something is recorded: a queued length or a non-zero
        // running total.
        if (message.what == 1 && this.selectionTracker.commitLengths != null && (!this.selectionTracker.commitLengths.isEmpty() || this.selectionTracker.pendingCommitLength != 0)) {
            this.selectionTracker.commitLengths.clear();
            this.selectionTracker.pendingCommitLength = 0;
        }
    }
}
