package app;

/**
 * Values of the floating game keyboard: the package names of the games it opens over, as
 * configured; empty until a configuration sets them, when the built-in list applies.
 */
public final class FloatConstants {

    public static String[] mPkgNames = new String[0];

    private FloatConstants() {
    }
}
