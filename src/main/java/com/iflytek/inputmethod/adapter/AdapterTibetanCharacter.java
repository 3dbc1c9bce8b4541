package com.iflytek.inputmethod.adapter;

/**
 * Tibetan input: a consonant typed right after the halanta mark (U+0F84) is stacked under the
 * letter before it, so it takes its subjoined form (U+0F90 to U+0FBC, 0x50 above the plain
 * consonant U+0F40 to U+0F6C). The caller removes the halanta itself.
 */
public final class AdapterTibetanCharacter {

    private static final char CONSONANT_FIRST = '\u0f40';
    private static final char CONSONANT_LAST = '\u0f6c';
    private static final int SUBJOINED_OFFSET = 0x50;

    private AdapterTibetanCharacter() {
    }

    /**
     * The text with its first character in subjoined form when it is a plain consonant; any
     * other text comes back unchanged.
     */
    public static String adapterInput(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        char first = text.charAt(0);
        if (first < CONSONANT_FIRST || first > CONSONANT_LAST) {
            return text;
        }
        return (char) (first + SUBJOINED_OFFSET) + text.substring(1);
    }
}
