package app;

import android.text.TextUtils;

/**
 * Decides from the text before the cursor whether English should start with a capital: at the
 * start of the text, at the start of a line, and after a sentence end (".", "!", "?") followed by
 * a space.
 */
public final class InputTextChecker {

    private InputTextChecker() {
    }

    public static boolean needsCapitalize(String before) {
        if (TextUtils.isEmpty(before)) {
            return true;
        }
        char last = before.charAt(before.length() - 1);
        if (last == '\n') {
            return true;
        }
        if (!Character.isWhitespace(last)) {
            return false;
        }
        String trimmed = before.trim();
        if (trimmed.isEmpty()) {
            return before.indexOf('\n') >= 0;
        }
        char end = trimmed.charAt(trimmed.length() - 1);
        return end == '.' || end == '!' || end == '?';
    }
}
