package app;

/**
 * Switches of the keyboard background effects. They take the values the effects are built for:
 * a playing video or picture hides the plain background, the media to play may be picked at
 * random, the top animations draw on a view (not a surface), and the background is redrawn when a
 * video starts.
 */
public final class AnimSwitchHelper {

    private AnimSwitchHelper() {
    }

    /** A visible video or picture keeps the plain background view hidden. */
    public static boolean isSwitchOn() {
        return true;
    }

    public static boolean isRandomMediaDisabled() {
        return false;
    }

    public static boolean isSurfaceEnabled() {
        return false;
    }

    public static boolean shouldResetBackground() {
        return true;
    }
}
