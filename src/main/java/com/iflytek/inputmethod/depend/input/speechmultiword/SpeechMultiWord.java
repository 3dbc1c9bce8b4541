package com.iflytek.inputmethod.depend.input.speechmultiword;

import com.iflytek.common.util.log.Logging;

/**
 * A word of speech-input text that has other candidates: where it starts in the committed text,
 * the word shown, and the suggestions the user may swap it for.
 */
public class SpeechMultiWord {

    public int mPosition;

    public Word mWord;

    public Word[] mSuggestions;

    /** The text next to the word on its left and on its right. */
    public String mLeftString;

    public String mRightString;

    /** How often this word's candidates were shown and how often one was chosen. */
    public int mShowCount;

    public int mCommitCount;

    public void logShow() {
        mShowCount++;
        if (Logging.isDebugLogging()) {
            Logging.d("SpeechMultiWord", "show " + mWord + "@" + mPosition + " x" + mShowCount);
        }
    }

    public void logCommit() {
        mCommitCount++;
        if (Logging.isDebugLogging()) {
            Logging.d("SpeechMultiWord", "commit " + mWord + "@" + mPosition + " x" + mCommitCount);
        }
    }

    /** One candidate: its text and the source type that produced it. */
    public static class Word {

        public String mStr;

        public int mType;

        public Word(String text, int type) {
            mStr = text;
            mType = type;
        }

        @Override
        public String toString() {
            return mStr;
        }
    }
}
