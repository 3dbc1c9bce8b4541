package app;

/**
 * Hears which tab of a tab strip the user moved to.
 */
public interface OnTabChangeListener {
    void onTabChanged(int currentIndex);
}
