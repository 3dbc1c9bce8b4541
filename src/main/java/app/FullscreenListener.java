/*
 * Told by the phrase menu when it enters or leaves fullscreen.
 */
package app;

public interface FullscreenListener {
    void onFullscreenChanged(boolean fullscreen);
}
