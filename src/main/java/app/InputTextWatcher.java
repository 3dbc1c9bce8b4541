package app;

/**
 * Follows the text the input method writes into the editor: commits (with their decode type),
 * backward deletions and finished composing, and starts over whenever the text it followed may no
 * longer match the editor.
 */
interface InputTextWatcher {

    void onCommitText(int decodeType, String text);

    void onDeleteText(int length);

    void onFinishComposingText(String text);

    void reset();
}
