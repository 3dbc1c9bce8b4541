/*
 * Receives the int type of a selected tab.
 */
package app;

public interface TabSelectListener {
    void onTabSelected(int tabType);
}
