package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * The decoder's current result: the typed spell, the composing text and the candidates.
 */
public interface DecodeResult {

    /** The SmartResultType of this result. */
    int getResultType();

    /** The compose bits (SmartResultType.COMPOSE_SHOW, COMPOSE_EDIT) of this result. */
    default int getComposeStatus() {
        return getResultType();
    }

    String getInputSpell();

    boolean isSpellEmpty();

    String getComposingDisplayText();

    String getPinyinTip();

    int getCandidateWordCount();

    ICandidateWord getCandidateWord(int index);

    int getCloudResultsCount();

    int getCloudRequestStatus();

    /** Whether the result holds cloud candidates. */
    default boolean hasCloudResult() {
        return getCloudResultsCount() > 0;
    }

    /** The extra information the engine adds to the result (1 when it took the input for a name). */
    long getResultExtraInfo();
}
