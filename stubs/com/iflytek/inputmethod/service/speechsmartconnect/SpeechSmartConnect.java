/*
 * Stand-in for the native speech-candidate and dictionary-filter engine. There is no native
 * library here: every call answers as an engine that did not start (negative codes, nothing
 * saved), and a sentence comes back unchanged.
 */
package com.iflytek.inputmethod.service.speechsmartconnect;

import java.util.HashSet;

public final class SpeechSmartConnect {

    static final int ERROR_NO_ENGINE = -1;

    private SpeechSmartConnect() {
    }

    public static String doCandidateProcess(String originResult) {
        return originResult;
    }

    public static int doCandidateInitializeByFile(String wordPath, String lmPath, String cfgPath) {
        return ERROR_NO_ENGINE;
    }

    public static float doCandidateLoadFilterTxt(String filteredPath, String voiceWordPath, boolean append) {
        return 0f;
    }

    public static int doCandidateSaveVoiceWord(String voiceWordPath, float param) {
        return ERROR_NO_ENGINE;
    }

    public static int doCandidateReLoadVoiceRes(String voiceWordPath, String blackListPath, String whiteListPath, boolean reload) {
        return ERROR_NO_ENGINE;
    }

    public static float doCandidateLoadUserLastResult(String commitResult, String results) {
        return 0f;
    }

    public static void doCandidateUninitialize() {
    }

    public static int makeFilterInitializeByMem(HashSet<String> dictWords, HashSet<String> inputWords, String wordPath, String lmPath) {
        return ERROR_NO_ENGINE;
    }

    public static int makeFiltered(String outPath) {
        return ERROR_NO_ENGINE;
    }

    public static void dofilterUninitialize() {
    }
}
