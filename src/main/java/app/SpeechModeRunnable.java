package app;

import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Applies a change of the space-speech mode to the running input method on the main thread.
 */
public class SpeechModeRunnable implements Runnable {

    private final BundleActivatorImpl activator;
    private final boolean speechOpened;

    public SpeechModeRunnable(BundleActivatorImpl activator, boolean speechOpened) {
        this.activator = activator;
        this.speechOpened = speechOpened;
    }

    @Override
    public void run() {
        ImeManager2 imeCore = BundleActivatorImpl.getImeCore(activator);
        if (imeCore != null) {
            imeCore.setSpeechModeActive(speechOpened);
        }
    }
}
