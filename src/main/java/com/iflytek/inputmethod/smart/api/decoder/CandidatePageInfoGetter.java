package com.iflytek.inputmethod.smart.api.decoder;

/**
 * Reads which candidates the candidate window shows now.
 */
public interface CandidatePageInfoGetter {

    int getFirstVisibleCandidatePosition();

    int getVisibleCandidateCount();
}
