package app;

/**
 * The text a hard keyboard's character key types in the Chinese input modes: ASCII punctuation
 * becomes its full-width Chinese form; every other character is typed as is.
 */
public final class KeyLabels {

    private static final String ASCII = ",.?!:;()<>[]\\^_$~";
    private static final String[] CHINESE = {
            "\uff0c", "\u3002", "\uff1f", "\uff01", "\uff1a", "\uff1b", "\uff08", "\uff09",
            "\u300a", "\u300b", "\u3010", "\u3011", "\u3001", "\u2026\u2026", "\u2014\u2014",
            "\uffe5", "\uff5e"
    };

    private KeyLabels() {
    }

    /** The text typed for the unicode character in a Chinese mode. */
    public static String getLabel(int unicodeChar) {
        int index = ASCII.indexOf(unicodeChar);
        return index >= 0 ? CHINESE[index] : String.valueOf((char) unicodeChar);
    }
}
