package app;

/**
 * Left margin of a keyboard the user has made narrower, beside its stored X offset: none, as
 * 键盘调节 stores its frame's whole left margin as the X offset and its width as a share of the
 * full width, so the keys stand at the offset, as wide as the frame.
 */
public final class KeyboardWidthUtils {

    private KeyboardWidthUtils() {
    }

    /** The left margin beside the portrait X offset, in pixels. */
    public static int getPortMargin() {
        return 0;
    }

    /** The left margin beside the landscape X offset, in pixels. */
    public static int getLandMargin() {
        return 0;
    }
}
