package com.iflytek.inputmethod.depend.main.services;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.inputconnection.InputConnectionService;
import com.iflytek.inputmethod.imecore.api.CursorAnchorInfoCallback;

/**
 * The running input method as the other modules see it: its context and editor, whether the
 * input view shows, and the text it commits into the editor.
 */
public interface IImeCore {

    /** Where the candidate focus of hardware keys and float panels is kept. */
    com.iflytek.inputmethod.imecore.api.focus.InputFocusService getInputFocusService();


    Context getContext();

    InputMethodService getInputMethodService();

    EditorInfo getEditorInfo();

    boolean isInputViewShown();

    boolean isStartInputView();

    boolean isTalkbackEnable();

    InputConnectionService getInputConnectionService();

    void addImeEventListener(AbsImeEventListener listener);

    void removeImeEventListener(AbsImeEventListener listener);

    void addImeLifecycle(AbsImeLifecycle imeLifecycle);

    void removeImeLifecycle(AbsImeLifecycle imeLifecycle);

    void hideSoftWindow();

    void showSoftWindow(int flags);

    void commitText(String text);

    void commitText(int decodeType, String text, int cursorOffset);

    /** Commits the composing text; autoAdd also adds it to the user dictionary. */
    void commit(boolean autoAdd);

    String getCommitTextByCheck(int field);

    String getCompleteCommitText();

    String getComposingDisplayText();

    String getTextBeforCursorPinyinDisplayEditor(int length);

    String getTextAfterCursor(int length);

    /** Tells the callback where the cursor stands, from now on. */
    void requestCursorUpdates(CursorAnchorInfoCallback callback);

    void removeCursorUpdates(CursorAnchorInfoCallback callback);
}
