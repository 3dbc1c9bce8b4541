package app;

/**
 * Tells the state of the input; state 1 (a full-screen input such as handwriting) blocks the
 * dark-mode adaptation.
 */
public interface InputStateProvider {

    int getInputState();
}
