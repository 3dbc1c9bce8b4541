package app;

/**
 * Told when the input method switches its mode (e.g. to or from elderly mode).
 */
public interface ImeModeObserver {

    void onImeModeChanged(int mode);
}
