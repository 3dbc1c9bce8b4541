/*
 * Callback told when candidate or panel item data has changed.
 */
package app;

public interface DataChangeListener {
    void onDataChanged();
}
