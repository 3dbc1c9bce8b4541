package app;

/**
 * Finds out whether touch exploration (as TalkBack uses it) is on.
 */
public final class TouchExploreChecker {

    private TouchExploreChecker() {
    }

    /** Told the result of a check. */
    public interface Callback {
        void onChecked(boolean isTouchExploreEnabled);
    }
}
