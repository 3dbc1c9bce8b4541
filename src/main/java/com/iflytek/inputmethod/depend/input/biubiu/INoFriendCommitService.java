package com.iflytek.inputmethod.depend.input.biubiu;

/**
 * Lets the input method send committed text to the festival magic words edit box of the biubiu
 * bundle while that box is showing, instead of to the editor.
 */
public interface INoFriendCommitService {

    boolean isFestivalMagicWordsEditPopupShowing();

    void commitTextToFestivalMagicWordsEdit(String text);

    void deleteFestivalMagicWordsEditText();

    void hide();
}
