package app;

/**
 * Tells key codes apart: the keyboard's own function keys carry negative codes (-1070, -2404...),
 * characters and hardware key codes are zero or more.
 */
public final class KeyCodeUtils {

    private KeyCodeUtils() {
    }

    public static boolean isFunctionCode(int keyCode) {
        return keyCode < 0;
    }
}
