package app;

import android.util.SparseArray;

/**
 * The text a hardware character key types in the Chinese modes: ASCII punctuation becomes its
 * full-width Chinese form; every other character is typed as it is.
 */
public final class KeyLabels {

    private static final SparseArray<String> CHINESE_PUNCTUATION = new SparseArray<>();

    static {
        CHINESE_PUNCTUATION.put(',', "，");
        CHINESE_PUNCTUATION.put('.', "。");
        CHINESE_PUNCTUATION.put('?', "？");
        CHINESE_PUNCTUATION.put('!', "！");
        CHINESE_PUNCTUATION.put(':', "：");
        CHINESE_PUNCTUATION.put(';', "；");
        CHINESE_PUNCTUATION.put('(', "（");
        CHINESE_PUNCTUATION.put(')', "）");
        CHINESE_PUNCTUATION.put('<', "《");
        CHINESE_PUNCTUATION.put('>', "》");
        CHINESE_PUNCTUATION.put('\\', "、");
        CHINESE_PUNCTUATION.put('^', "……");
        CHINESE_PUNCTUATION.put('$', "￥");
        CHINESE_PUNCTUATION.put('_', "——");
    }

    private KeyLabels() {
    }

    public static String getLabel(int unicodeChar) {
        String label = CHINESE_PUNCTUATION.get(unicodeChar);
        return label != null ? label : String.valueOf((char) unicodeChar);
    }
}
