package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.IImeCore;

/**
 * The assistant's access to the editor: reads the text around the cursor and commits, replaces
 * and clears it. (A Java interface: its Kotlin callers read its members both as properties and as
 * getX() calls; the default methods stand for the optional trailing arguments.)
 */
public interface ImeInput {
    IImeCore getImeCore();

    void setImeCore(IImeCore imeCore);

    EditorInfo getEditorInfo();

    String getComposingText();

    /** The package of the edited app (what getComposingText returns). */
    default String getCurrentPackageName() {
        return getComposingText();
    }

    String getTextAround(int offset);

    String committedText(boolean includeComposing);

    default String committedText() {
        return committedText(false);
    }

    void commitText(String text, boolean cursor);

    void clearAndCommitText(String clearBefore, String commitText, boolean trim);

    default void clearAndCommitText(String clearBefore, String commitText) {
        clearAndCommitText(clearBefore, commitText, false);
    }

    void deleteText(int before, int after);

    void commitWithCallback(String text, int value, String imagePath, TranslateModeListener callback);

    /**
     * trim defaults to false and callback to null unless the caller passes them.
     */
    void clearAllAndCommitText(String text, boolean trim, TranslateModeListener callback);

    default void clearAllAndCommitText(String text) {
        clearAllAndCommitText(text, false, null);
    }

    default void clearAllAndCommitText(String text, boolean trim) {
        clearAllAndCommitText(text, trim, null);
    }

    void setComposingText(String text);

    void setPendingText(String text);

    void clearText();

    void finishInput();
}
