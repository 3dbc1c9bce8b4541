package app;

/**
 * Told by the input data when a handled notice needs the keyboard redrawn.
 */
public interface NoticeCallback {

    void refreshInputMode();
}
