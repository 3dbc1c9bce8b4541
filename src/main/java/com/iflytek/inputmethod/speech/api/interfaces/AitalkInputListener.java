package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;

import java.util.ArrayList;

/**
 * Follows the offline recognizer: its start and end, the lexicons added to it, and its results.
 */
public interface AitalkInputListener {

    void onAitalkResult(ArrayList<AitalkResult> results, int endFlag, boolean isPreheating, String preResultCache);

    void onAitalkAddLexicon(int retCode);

    void onAitalkInit(int retCode);

    void onAitalkDestroy();
}
