package com.iflytek.inputmethod.depend.input.userphrase;

import com.iflytek.inputmethod.depend.userphrase.UserPhraseListener;

/**
 * Service of the main bundle that adds text to the user's own phrases, e.g. from the clipboard.
 */
public interface IUserPhraseService {

    /**
     * Adds content to the user phrases under the group of that name; the listener hears whether
     * it was added and the hint to show.
     */
    void addUserPhrase(String content, String groupName, UserPhraseListener listener);
}
