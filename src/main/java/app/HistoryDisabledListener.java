/*
 * A callback that the history switch fires when the user turns history recording off.
 */
package app;

public interface HistoryDisabledListener {
    void onHistoryDisabled();
}
