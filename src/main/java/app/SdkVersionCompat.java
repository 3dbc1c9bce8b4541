package app;

/**
 * Remembers whether the platform is Lollipop (API 21) or later, as FlyApp found it at start.
 */
public final class SdkVersionCompat {

    private static volatile boolean sAtLeastLollipop;

    private SdkVersionCompat() {
    }

    public static void setAtLeastLollipop(boolean atLeastLollipop) {
        sAtLeastLollipop = atLeastLollipop;
    }
}
