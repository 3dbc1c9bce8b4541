package com.iflytek.inputmethod.depend.input.speechmultiword;

/**
 * Offers other words for what speech input has just committed, so the user can pick the one
 * meant.
 */
public interface IMultiword {

    void setEnable(boolean enable);

    boolean isEnable();

    boolean isChoosing();

    void onSpeechStart();

    void onSpeechEnd(String commitText);

    void onTextCommitted(String insertedText, int dataSource);

    boolean commitCandidateMultiWord(int index);

    boolean updateCursorForMultiWord(int newSelStart, int newSelEnd);

    void registListener(MultiWordListener listener);

    void unregist(MultiWordListener listener);

    void onStartInputView();

    void onFinishInputView();

    void reset();

    void exit();
}
