/*
 * Maps each language id to its dictionary file name, filled in the constructor; ids 0 and 1 share
 * englishdict.lit while id 14 has englishdict_big.lit, and get returns null for ids not listed.
 */
package app;

import java.util.HashMap;

final class LanguageDictFileMap extends HashMap<Integer, String> {
    LanguageDictFileMap() {
        put(6, "hit.lit");
        put(7, "marathi.lit");
        put(8, "telugu.lit");

        put(9, "bengali.lit");
        put(10, "tamil.lit");
        put(11, "hinglish.lit");
        put(1, "englishdict.lit");
        put(14, "englishdict_big.lit");
        put(12, "korean.lit");
        put(13, "japan.lit");
        put(15, "russian.lit");
        put(16, "french.lit");
        put(17, "spanish.lit");
        put(0, "englishdict.lit");
    }
}
