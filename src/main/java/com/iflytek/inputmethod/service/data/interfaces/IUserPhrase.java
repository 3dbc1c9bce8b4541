package com.iflytek.inputmethod.service.data.interfaces;

import app.UserPhraseGroupStore;

import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;

/**
 * The user's phrases of the phrase menu: the user's own phrase groups (the result is the
 * UserPhraseGroupStore) and the inner fast-reply phrases (a list of InnerPhraseItem).
 */
public interface IUserPhrase {

    void get(OnSimpleFinishListener<Object> listener);

    void getInnerPhrase(OnSimpleFinishListener<Object> listener);

    /** Stores the user's phrase groups; the listener (may be null) hears whether they were written. */
    void save(UserPhraseGroupStore groups, OnSimpleFinishListener<Boolean> listener);

    /** Removes the stored phrase with the content of {@code data}, the first one where several share it. */
    void deleteContent(NewUserPhraseData data);
}
