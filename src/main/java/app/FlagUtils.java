package app;

/** Bit tests on the long flag words that the input data and events carry. */
public final class FlagUtils {

    private FlagUtils() {
    }

    /** Whether any bit of mask is set in flags. */
    public static boolean hasFlag(long flags, long mask) {
        return (flags & mask) != 0;
    }

    /** Whether all bits of mask are set in flags. */
    public static boolean isFlagSet(long flags, long mask) {
        return (flags & mask) == mask;
    }

    public static boolean isFlagSet(int flags, int mask) {
        return (flags & mask) == mask;
    }
}
