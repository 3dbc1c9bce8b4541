package app;

/**
 * Tests on key codes. Character keys carry their positive unicode value; the keyboard's function
 * keys (candidate, panel and control keys) carry negative codes.
 */
public final class KeyCodeUtils {

    private KeyCodeUtils() {
    }

    /** Whether the code is a function key's (negative) code rather than a character's. */
    public static boolean isFunctionCode(int keyCode) {
        return keyCode < 0;
    }
}
