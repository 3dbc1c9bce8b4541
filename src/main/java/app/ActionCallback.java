/*
 * Declares one no-argument callback method, onAction, for implementers to supply.
 */
package app;

public interface ActionCallback {

    void onAction();

}
