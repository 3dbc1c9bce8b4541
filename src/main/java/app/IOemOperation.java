package app;

/**
 * Work a device maker's build asks of the input method each time the keyboard shows.
 */
public interface IOemOperation {

    void onStartInputView();
}
