/*
 * Told when a popup shows, and asked whether it may be dismissed.
 */
package app;

public interface PopupStatusHandler {
    void onPopupShow();

    boolean canDismiss();
}
