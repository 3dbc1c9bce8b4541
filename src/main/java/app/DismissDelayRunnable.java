package app;

/**
 * Posted 100 ms after the AI button dismisses; leaves the AI button input mode (4194304L) that
 * the show event set, once the dismiss has been handled.
 */
class DismissDelayRunnable implements Runnable {

    final BxKbViewShowManager manager;

    DismissDelayRunnable(BxKbViewShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.inputModeManager != null) {
            manager.inputModeManager.setInputMode(4194304L, 0);
            manager.inputModeManager.confirm();
        }
    }
}
