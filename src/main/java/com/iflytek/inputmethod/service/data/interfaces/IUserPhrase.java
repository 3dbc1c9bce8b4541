package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;

import app.UserPhraseGroupStore;

/**
 * The user's phrases of the phrase menu: the user's own phrase groups (the result is the
 * UserPhraseGroupStore) and the inner fast-reply phrases (a list of InnerPhraseItem).
 */
public interface IUserPhrase {

    void get(OnSimpleFinishListener<Object> listener);

    void getInnerPhrase(OnSimpleFinishListener<Object> listener);

    /** Removes the phrase with this content from every group and stores the groups. */
    void deleteContent(NewUserPhraseData data);

    /** Stores the user's phrase groups; the listener (may be null) hears whether they were written. */
    void save(UserPhraseGroupStore groups, OnSimpleFinishListener<Boolean> listener);
}
