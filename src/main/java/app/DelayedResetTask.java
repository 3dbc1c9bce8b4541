/*
 * Runnable that clears the outer cache, refetches it from the delegate, and then calls the owner's
 * onClear.
 */
package app;

class DelayedResetTask implements Runnable {
    final CachedInputConnectionData.DelayedReset owner;

    DelayedResetTask(CachedInputConnectionData.DelayedReset owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.outer.resetCursorData();
        this.owner.outer.retrieveCursorData();
        this.owner.onClear();
    }
}
