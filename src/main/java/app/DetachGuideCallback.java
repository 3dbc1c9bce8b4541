package app;

/**
 * Told when the detach-keyboard guide ends (jump or complete), with the last result status type.
 */
public interface DetachGuideCallback {
    void onGuideFinished(int result);
}
