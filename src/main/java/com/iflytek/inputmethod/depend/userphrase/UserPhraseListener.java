package com.iflytek.inputmethod.depend.userphrase;

/**
 * Hears the result of adding a user phrase: whether it was added, and the hint to show for it.
 */
public interface UserPhraseListener {

    void onAddPhraseResult(boolean result, String hint);
}
