/*
 * For one kind of editor, chosen by AppPackageUtil from the editor info, turns composing text that
 * contains line breaks into direct commits. The text is cut at each '\n', and every run of other
 * characters and every newline is committed separately. Text without a newline, and every other
 * editor, goes to chain.setComposingText unchanged.
 */
package app;

import androidx.annotation.NonNull;

import com.iflytek.inputmethod.common.input.AppPackageUtil;
import com.iflytek.inputmethod.depend.inputconnection.AbsInputConnectionInterceptor;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionInterceptorChain;

public class NewlineSplitInterceptor extends AbsInputConnectionInterceptor {
    @Override
    public boolean setComposingText(@NonNull InputConnectionInterceptorChain chain, CharSequence text, int newCursorPosition) {
        if (AppPackageUtil.isYinXiangNoteApp(chain.getContext().getEditorInfo())) {
            if (!text.toString().contains("\n")) {
                return chain.setComposingText(text, newCursorPosition);
            }
            // Example: "ab\ncd" commits "ab", then "\n", then "cd" and returns true, while "\n\n"
            // commits two single newlines and no empty string.
            StringBuilder commitTextBuilder = new StringBuilder();
            for (int position = 0; position < text.length(); position++) {
                char ch = text.charAt(position);
                if (ch == '\n') {
                    if (commitTextBuilder.length() > 0) {
                        // The first failed commit returns false at once, and any pieces committed
                        // before it stay in the editor.
                        if (!chain.getContext().getInputConnection().commitText(commitTextBuilder.toString(), 1)) {
                            return false;
                        }
                        commitTextBuilder.setLength(0);
                    }
                    if (!chain.getContext().getInputConnection().commitText(String.valueOf(ch), 1)) {
                        return false;
                    }
                } else {
                    commitTextBuilder.append(ch);
                }

            }

            if (commitTextBuilder.length() > 0) {
                // Every piece is committed with cursor position 1, so newCursorPosition is ignored
                // on this path and none of the text stays composing.
                return chain.getContext().getInputConnection().commitText(commitTextBuilder.toString(), 1);
            }

            return true;

        } else
            return chain.setComposingText(text, newCursorPosition);
    }

}
