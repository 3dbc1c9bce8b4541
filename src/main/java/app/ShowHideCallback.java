/*
 * A pair of callbacks for show and hide.
 */
package app;

public interface ShowHideCallback {
    void onShow();

    void onHide();
}
