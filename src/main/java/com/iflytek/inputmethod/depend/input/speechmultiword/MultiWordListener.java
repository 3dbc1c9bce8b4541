package com.iflytek.inputmethod.depend.input.speechmultiword;

/**
 * Hears the multi-word choice of speech input: a suggestion tapped, or the choice closed.
 */
public interface MultiWordListener {

    void onSuggestClick(SpeechMultiWord word);

    void onMultiWordDismiss();
}
