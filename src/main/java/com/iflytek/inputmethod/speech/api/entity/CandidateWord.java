package com.iflytek.inputmethod.speech.api.entity;

/** One candidate of a recognized word, with its score and source type. */
public class CandidateWord {
    public String sWord;
    public int nScore;
    /** Source type of the candidate; 0 when the engine gave none. */
    public int mFromType;
}
