/*
 * Packs a result's kind into one int as bit fields and reads them back. Bits 0x0F000000 hold the
 * decode type, 0x000F0000 the change kind, the top nibble cloud and predict flags, and the low
 * bits compose flags. getResultType and mergeCloud build values with OR, the get and is methods
 * test them with masks, and the ICandidateWord overloads check a single result's flag info instead
 * of a type value.
 */
package com.iflytek.inputmethod.smart.api.entity;

import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;

public class SmartResultType {

    /**
     * Includes the DECODE_PREDICT bit and bit 0, so isPredict, isContact and isContactPredict all
     * hold for it.
     */
    public static final int PREDICT_CONTACT = 0x80000001;
    public static final int PREDICT_RESULT = 0x00001000;

    public static final int CLOUD_PERCH = 0x50000000;
    public static final int CLOUD_RESULT = 0x30000000;
    public static final int CLOUD_TAG = 0x10000000;
    public static final int CLOUD_WAIT = 0x90000000;
    public static final int CLOUD_MASK = 0xF0000000;
    
    public static final int COMPOSE_NONE = 0x00000000;
    public static final int COMPOSE_EDIT = 0x00000002;
    public static final int COMPOSE_SHOW = 0x00000001;
    
    /**
     * Same value as CLOUD_MASK, so a date result also passes isPredict and isCloudResult(int).
     */
    public static final int DATE_RESULT = CLOUD_MASK;
    public static final int TRANSLATE_RESULT = 0x00001234;
    public static final String SENTENCE_PREDICT_WORD_INNERCODE = "sentence_predict_word_innercode";
    public static final int DECODE_NONE = 0x00000000;
    public static final int DECODE_NONE_NO_COMPOSING = 0x08000000;
    public static final int DECODE_EMOJI_RESULT = 0x00100000;
    public static final int DECODE_BIHUA = 0x2000000;
    public static final int DECODE_ENGLISH = 0x3000000;
    public static final int DECODE_JAPANESE = 0x9000000;
    /**
     * Equal to DECODE_JAPANESE, so getDecodeType cannot tell the two apart.
     */
    public static final int DECODE_CALCULATOR = DECODE_JAPANESE;
    public static final int DECODE_HANGUL = 0xa000000;
    public static final int DECODE_SPEECH = 0x6000000;
    public static final int DECODE_SPEECH_SPACE = 0x7000000;
    public static final int DECODE_PINYIN = 0x1000000;
    /**
     * Outside the 0x0F000000 mask, so getDecodeType never returns it; it shares its bit with
     * CLOUD_TAG.
     */
    public static final int DECODE_NAMEP = 0x10000000;
    public static final int DECODE_HANDWRITING = 0x4000000;
    public static final int DECODE_MULTIWORD = 0x5000000;
    public static final int DECODE_PREDICT = 0x80000000;
    public static final int DECODE_SENTENCE_PREDICT_TYPE = 0x200000;
    public static final int DECODE_SENTENCE_ASS_TYPE = 0x400000;

    public static final int CHANGE_NONE = 0x00000000;
    public static final int CHANGE_CAND = 0x00010000;
    public static final int CHANGE_COMB = 0x00020000;
    public static final int CHANGE_COMP = 0x00040000;
    public static final int CHANGE_CLOUD = 0x00080000;
    /**
     * Combines candidate, combination and composition changes into 0x00070000; CHANGE_CLOUD is not
     * part of it.
     */
    public static final int CHANGE_ALL = CHANGE_CAND | CHANGE_COMB | CHANGE_COMP;
    public static final int CLEAR_PRECOMMIT = 0x00800000;

    public static int getChangeType(int type) {
        return type & 0x000F0000;
    }
    
    /**
     * For example DECODE_PREDICT | DECODE_PINYIN = 0x81000000 gives 0x01000000, which is
     * DECODE_PINYIN.
     */
    public static int getDecodeType(int type) {
        return type & 0x0F000000;
    }
    
    /**
     * Both bits of CLOUD_RESULT must be set: CLOUD_PERCH and CLOUD_WAIT each leave 0x10000000
     * after masking and fail, while CLOUD_MASK passes.
     */
    public static boolean isCloudResult(int type) {
        return (type & CLOUD_RESULT) == CLOUD_RESULT;
    }
    
    /**
     * Tests bit 0 only, the same bit COMPOSE_SHOW uses, so any type with that bit counts.
     */
    public static boolean isContact(int type) {
        return (type & 0x00000001) == 0x00000001;
    }
    
    public static boolean isContactPredict(int type) {
        return (type & PREDICT_CONTACT) == PREDICT_CONTACT;
    }
    
    /**
     * Any value with the top bit counts, including CLOUD_WAIT and CLOUD_MASK.
     */
    public static boolean isPredict(int type) {
        return (type & SmartResultType.DECODE_PREDICT) != 0;
    }
    
    public static boolean isSmartDecodeType(int type) {
        int decodeType = getDecodeType(type);
        return (decodeType == DECODE_PINYIN || decodeType == DECODE_BIHUA || decodeType == DECODE_ENGLISH);
    }
    
    public static boolean isPinyinOrBihuaDecodeType(int type) {
        int decodeType = getDecodeType(type);
        return (decodeType == DECODE_PINYIN || decodeType == DECODE_BIHUA);
    }
    
    public static boolean isSmartChineseType(int type) {
        int decodeType = getDecodeType(type);
        return (decodeType == DECODE_PINYIN || decodeType == DECODE_BIHUA || decodeType == DECODE_HANDWRITING);
    }
    
    public static boolean isPinyinDecodeType(int type) {
        int decodeType = getDecodeType(type);
        return (decodeType == DECODE_PINYIN);
    }
    
    /**
     * Plain OR, so DECODE_PINYIN with CHANGE_CAND gives 0x01010000, which getDecodeType and
     * getChangeType split back into its two parts.
     */
    public static int getResultType(int decodeType, int changeType) {
        return decodeType | changeType;
    }
    
    /**
     * Null yields false; otherwise the result's flag info, not its type field, is checked for the
     * CLOUD_RESULT value through EngineUtils.containsValue.
     */
    public static boolean isCloudResult(ICandidateWord result) {
        if (result == null) {
            return false;
        }
        return EngineUtils.containsValue(result.getInfo().getFlagInfo(), SmartResultType.CLOUD_RESULT);
    }
    
    public static boolean isCloudPerch(ICandidateWord result) {
        if (result == null) {
            return false;
        }
        return EngineUtils.containsValue(result.getInfo().getFlagInfo(), SmartResultType.CLOUD_PERCH);
    }
    
    public static boolean isCloudWait(ICandidateWord result) {
        if (result == null) {
            return false;
        }
        return EngineUtils.containsValue(result.getInfo().getFlagInfo(), SmartResultType.CLOUD_WAIT);
    }
    
    public static boolean isSearchSuggestionPredict(int type) {
        // Requires both the DECODE_PREDICT value and 0x00002000 in the type, each checked through
        // EngineUtils.containsValue.
        return EngineUtils.containsValue(type, SmartResultType.DECODE_PREDICT) && EngineUtils.containsValue(type, 0x00002000);
    }

    public static boolean isEmailPredict(int type) {
        // All four bits of 0xF000 must be set, so PREDICT_RESULT (0x1000) alone does not qualify.
        return (type & 0xF000) == 0xF000; 
    }
    
    public static boolean canEditCompose(int type) {
        return (type & COMPOSE_EDIT) == COMPOSE_EDIT;
    }
    
    public static boolean canShowCompose(int type) {
        return (type & COMPOSE_SHOW) == COMPOSE_SHOW;
    }
    
    public static boolean isGreetingWord(short value) {
        // The cast makes the constant -32768, the only short value that passes.
        return value == ((short) 0x8000);
    }
    
    /**
     * OR keeps existing bits, so this can add cloud flags but never clear them.
     */
    public static int mergeCloud(int type, int cloudType) {
        return type | cloudType;
    }
}
