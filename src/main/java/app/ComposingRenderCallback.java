package app;

/**
 * What the composing render (the pinyin shown on the composing line) and its edit window ask of
 * the composing line: the text colours and alpha of the current skin, and opening or closing the
 * edit window.
 */
public interface ComposingRenderCallback {

    /** The foreground colour of valid composing text. */
    int getComposingNormalColor();

    /** The foreground colour of the part of the composing text the decoder rejects. */
    int getComposingInvalidColor();

    /** The foreground colour of the part of the composing text already fixed to candidates. */
    int getComposingFixedColor();

    /** The alpha of the composing line background. */
    int getComposingAlpha();

    /** Opens the edit window with the cursor at the given composing index. */
    void requestEditWindow(int index);

    /** Called when the edit window has been closed by the user. */
    void onEditWindowDismiss();
}
