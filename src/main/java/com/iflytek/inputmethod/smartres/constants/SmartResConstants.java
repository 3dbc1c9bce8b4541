/*
 * Maps the file name of each built-in dictionary to a fixed integer size held in a constant,
 * through a chain of exact string comparisons in getDictSizeByName. The directory and resource
 * version strings sit alongside but play no part in that lookup, and any name not in the chain
 * yields 0.
 */
package com.iflytek.inputmethod.smartres.constants;

public class SmartResConstants {
    public static final String ASSETS_DICT_DIR = "internalDicts";
    public static final String RESOURCE_VERSION = "20181114";
    /**
     * One size per dictionary file; a file is known here only when both a constant and a matching
     * branch in getDictSizeByName exist.
     */
    public static final int MAINENG_DICT_SIZE = 88540;
    public static final int AUXI_DICT_SIZE = 464026;
    /**
     * Reached only through the separate name englishdict_big.lit; englishdict.lit returns
     * AUXI_DICT_SIZE instead.
     */
    public static final int AUXI_DICT_SIZE_BIG = 7854018;
    public static final int HCR_DICT_SIZE = 2445076;
    public static final int MORE_DICT_SIZE = 255930;
    public static final int ERROR_SYLLABLE_SIZE = 225820;
    public static final int SIMPLE_TRAD_SIZE = 108812;
    public static final int ERROR_HOT_SIZE = 75232;
    public static final int CONTACT_NAME_SIZE = 21552;
    /**
     * Returned for the file name hit.lit; no other name leads here.
     */
    public static final int HINDI_DICT_SIZE = 18970354;
    public static final int BENGALI_DICT_SIZE = 12471588;
    public static final int MARATHI_DICT_SIZE = 9689004;
    public static final int TAMIL_DICT_SIZE = 11205140;
    public static final int TELUGU_DICT_SIZE = 11785742;
    public static final int HINGLISH_DICT_SIZE = 8362758;
    public static final int KOREAN_DICT_SIZE = 9596180;
    public static final int JAPAN_DICT_SIZE = 10402734;
    public static final int BLACK_LIST_NAME_SIZE = 11296;
    public static final int RUSSIAN_DICT_SIZE = 15662616;
    public static final int FRENCH_DICT_SIZE = 9367346;
    public static final int SPANISH_DICT_SIZE = 8760614;
    /**
     * Declared after the others but checked first in getDictSizeByName, under maindict.lit.
     */
    public static final int MAIN_DICT_SIZE = 9157208;
    public static final int KEYSYMBOL_DICT_SIZE = 67360;
    public static final int PINYINMAP_DICT_SIZE = 92190;
    public static final int STROKEMAP_DICT_SIZE = 1227456;
    public static final int SEQUENCE_CORRECT_SIZE = 172118;
    public static final int NAME_PATTERN_SIZE = 1668794;
    public static final int NAME_PATTERN_TRIGGER_SIZE = 818661;
    public static final int ASS_EMOJI_SIZE = 9206;
    public static final int CUSTOMPHRASE_SIZE = 7474;

    /**
     * Compares the argument with each known file name in turn and returns the constant of the
     * first match; because the literal is the receiver of equals, a null name matches nothing and
     * returns 0. Matching is exact and case-sensitive, so hcrdict.dat gives 2445076 while
     * HCRDICT.DAT or a path such as dicts/hcrdict.dat gives 0.
     */
    public static int getDictSizeByName(String dictname) {
        if ("maindict.lit".equals(dictname)) {
            return MAIN_DICT_SIZE;
        }
        if ("maineng.lit".equals(dictname)) {
            return SmartResConstants.MAINENG_DICT_SIZE;
        }
        if ("englishdict.lit".equals(dictname)) {
            return SmartResConstants.AUXI_DICT_SIZE;
        }
        // SmartResCrcHelper has no expected CRC for this name, so its checkCRCResult returns true
        // for it without reading the file.
        if ("englishdict_big.lit".equals(dictname)) {
            return SmartResConstants.AUXI_DICT_SIZE_BIG;
        }
        if ("hcrdict.dat".equals(dictname)) {
            return SmartResConstants.HCR_DICT_SIZE;
        }
        if ("spzdict.lit".equals(dictname)) {
            return SmartResConstants.MORE_DICT_SIZE;
        }
        if ("error_syllable.lit".equals(dictname)) {
            return SmartResConstants.ERROR_SYLLABLE_SIZE;
        }
        if ("simple_trad.lit".equals(dictname)) {
            return SmartResConstants.SIMPLE_TRAD_SIZE;
        }
        if ("error_hot.lit".equals(dictname)) {
            return SmartResConstants.ERROR_HOT_SIZE;
        }
        if ("contact_name.bin".equals(dictname)) {
            return SmartResConstants.CONTACT_NAME_SIZE;
        }
        // The names from hit.lit through japan.lit likewise have no expected CRC in
        // SmartResCrcHelper, so their check passes without hashing.
        if ("hit.lit".equals(dictname)) {
            return SmartResConstants.HINDI_DICT_SIZE;
        }
        if ("bengali.lit".equals(dictname)) {
            return SmartResConstants.BENGALI_DICT_SIZE;
        }
        if ("marathi.lit".equals(dictname)) {
            return SmartResConstants.MARATHI_DICT_SIZE;
        }
        if ("tamil.lit".equals(dictname)) {
            return SmartResConstants.TAMIL_DICT_SIZE;
        }
        if ("telugu.lit".equals(dictname)) {
            return SmartResConstants.TELUGU_DICT_SIZE;
        }
        if ("hinglish.lit".equals(dictname)) {
            return SmartResConstants.HINGLISH_DICT_SIZE;
        }
        if ("korean.lit".equals(dictname)) {
            return SmartResConstants.KOREAN_DICT_SIZE;
        }
        if ("japan.lit".equals(dictname)) {
            return SmartResConstants.JAPAN_DICT_SIZE;
        }
        if ("blacklist_default.bin".equals(dictname)) {
            return SmartResConstants.BLACK_LIST_NAME_SIZE;
        }
        if ("russian.lit".equals(dictname)) {
            return SmartResConstants.RUSSIAN_DICT_SIZE;
        }
        if ("french.lit".equals(dictname)) {
            return SmartResConstants.FRENCH_DICT_SIZE;
        }
        if ("spanish.lit".equals(dictname)) {
            return SmartResConstants.SPANISH_DICT_SIZE;
        }
        if ("key_sym.jet".equals(dictname)) {
            return SmartResConstants.KEYSYMBOL_DICT_SIZE;
        }
        if ("py_map.jet".equals(dictname)) {
            return SmartResConstants.PINYINMAP_DICT_SIZE;
        }
        if ("st_map_spz.jet".equals(dictname)) {
            return SmartResConstants.STROKEMAP_DICT_SIZE;
        }
        if ("seq_cor.jet".equals(dictname)) {
            return SmartResConstants.SEQUENCE_CORRECT_SIZE;
        }
        // name_pattern.lit and its trigger table also lack an expected CRC in SmartResCrcHelper.
        if ("name_pattern.lit".equals(dictname)) {
            return SmartResConstants.NAME_PATTERN_SIZE;
        }
        if ("name_pattern_trigger_table.bin".equals(dictname)) {
            return SmartResConstants.NAME_PATTERN_TRIGGER_SIZE;
        }
        if ("uass_emoji.jet".equals(dictname)) {
            return SmartResConstants.ASS_EMOJI_SIZE;
        }
        if ("cphrase_default.jet".equals(dictname)) {
            return SmartResConstants.CUSTOMPHRASE_SIZE;
        }
        // Unknown names return 0 rather than throwing, so callers must treat 0 as meaning no known
        // size.
        return 0;
    }
}
