/*
 * Receives the id of the popup whose icon was tapped on the behind layer of PopupContainerView.
 */
package app;

interface PopupCallback {
    void onItemClick(int id);
}
