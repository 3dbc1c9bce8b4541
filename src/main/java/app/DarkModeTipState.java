package app;

/**
 * Whether the dark-mode tip is on the screen, shared by the tip's popup and whoever must not show
 * another popup over it.
 */
final class DarkModeTipState {

    static volatile boolean showing;

    private DarkModeTipState() {
    }
}
