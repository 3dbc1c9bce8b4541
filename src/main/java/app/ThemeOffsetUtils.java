package app;

/**
 * Sorts the offset ids of a theme's offset.ini: language offsets cover the keyboards of the other
 * languages, split offsets the separated keyboard.
 */
final class ThemeOffsetUtils {

    /** Offset ids of the language keyboards. */
    private static final int LANGUAGE_OFFSET_START = 2000;
    private static final int LANGUAGE_OFFSET_END = 2999;
    /** Offset ids of the separated keyboard. */
    private static final int SPLIT_OFFSET_START = 3000;
    private static final int SPLIT_OFFSET_END = 3999;

    private ThemeOffsetUtils() {
    }

    static boolean isLanguageOffset(int offsetId) {
        return offsetId >= LANGUAGE_OFFSET_START && offsetId <= LANGUAGE_OFFSET_END;
    }

    static boolean isSplitOffset(int offsetId) {
        return offsetId >= SPLIT_OFFSET_START && offsetId <= SPLIT_OFFSET_END;
    }
}
