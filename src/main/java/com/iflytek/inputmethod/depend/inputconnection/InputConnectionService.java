package com.iflytek.inputmethod.depend.inputconnection;

import android.view.inputmethod.EditorInfo;

/**
 * The input method's access to the editor's connection. Edits run through the registered
 * interceptors; text is read from the cached data service or straight from the connection.
 */
public interface InputConnectionService {

    /** Cached editor text, kept up to date by the commits that pass the chain. */
    InputConnectionDataService getDataService();

    /** Editor text read from the connection on each call. */
    InputConnectionDataService getRealTimeDataService();

    void registerInterceptor(InputConnectionInterceptor interceptor);

    void unregisterInterceptor(InputConnectionInterceptor interceptor);

    boolean isConnected();

    boolean commitText(CharSequence text, int newCursorPosition);

    boolean setComposingText(CharSequence text, int newCursorPosition);

    /** Finishes composing; with forceFinish the composing text is also committed when empty. */
    boolean finishComposingText(boolean forceFinish);

    boolean deleteSurroundingText(int beforeLength, int afterLength);

    boolean sendDownUpKeyEvents(int keyCode);

    boolean sendKeyEventWithShift(int keyCode);

    boolean performEditorAction(int editorAction);

    boolean clearMetaKeyStates(int states);

    boolean setSelection(int start, int end);

    boolean requestCursorUpdates(int cursorUpdateMode);

    /** Deletes all the editor's text. */
    boolean clearText();

    /** Replaces text[start, end) with text in one batch edit. */
    boolean replaceTextInBatch(int start, int end, CharSequence text, int newCursorPosition);

    /**
     * Commits text (length characters) in one batch edit, in place of the last text so committed
     * while nothing was typed, deleted or moved since.
     */
    boolean replaceTextInBatch(CharSequence text, int length);

    /** Makes text[start, end) the composing region and sets text as composing text. */
    boolean setComposingTextInBatch(int start, int end, CharSequence text, int newCursorPosition);

    /** A new editor shows the keyboard: cached editor state starts afresh. */
    void onStartInputView(EditorInfo info);

    /** The keyboard is closing. */
    void onFinishInputView();

    /** The editor is gone. */
    void onFinishInput();
}
