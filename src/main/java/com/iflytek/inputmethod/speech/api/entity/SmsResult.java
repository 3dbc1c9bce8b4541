package com.iflytek.inputmethod.speech.api.entity;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One result of a speech session: the recognized sentence with its word candidates, or the
 * semantic (command) result, plus what the engine attached to it.
 */
public class SmsResult {
    /** Recognized text. */
    public String sSentence;
    /** Result status; 5 marks a semantic (command) result. */
    public int rStatus;
    /** Whether the sentence is a dynamic (progressive) text that later results replace. */
    public boolean bDynamicWord;
    /** Words with candidates, in sentence order. */
    public ArrayList<SplittedWord> aWords = new ArrayList<>();
    /** Number of words in aWords that have more than one candidate. */
    public int nMultiCandCnt;
    /** Language name the result was recognized in, if the engine named one. */
    public String sDnm;
    /** Semantic result of a spoken command. */
    public SemanticResult semResult;
    /** Raw slots of a semantic output that matched no command. */
    public JSONObject mVoiceAsssistSlot;
    /** Extra information the engine attached to the result. */
    public JSONObject mAttachInfo;
    /** Translation of sSentence, when speech translation is on. */
    public String translateText;
    /** Name of the engine that recognized the result ("esr" for the offline engine). */
    public String mEngineType;
}
