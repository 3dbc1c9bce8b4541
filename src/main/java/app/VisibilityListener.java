package app;

/**
 * Receives visibility changes together with the current item count.
 */
public interface VisibilityListener {

    void onVisibilityChanged(boolean visibility, int itemCount);
}
