package com.iflytek.inputmethod.speech.api.entity;

import java.util.List;

/** A recognized word and its candidates, placed in the sentence. */
public class SplittedWord {
    /** Start of the word in the audio, as the engine gives it. */
    public int mBegin;
    public List<CandidateWord> mCandidates;
    /** Offset of the word in the sentence text. */
    public int mTextPosition;

    public SplittedWord(int begin, List<CandidateWord> candidates, int textPosition) {
        this.mBegin = begin;
        this.mCandidates = candidates;
        this.mTextPosition = textPosition;
    }
}
