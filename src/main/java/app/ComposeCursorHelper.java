package app;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The edit cursor in the composing text: update records where it stood after a new result,
 * syncCursor keeps a moved cursor inside the composing text, and isCursorChanged tells whether it
 * moved since it was last recorded (and records it).
 */
public final class ComposeCursorHelper {

    private static final Map<CandidateList, Integer> RECORDED = new WeakHashMap<>();

    private ComposeCursorHelper() {
    }

    public static synchronized void update(CandidateList list) {
        if (list != null) {
            RECORDED.put(list, list.editCursor);
        }
    }

    public static synchronized void syncCursor(CandidateList list) {
        if (list == null) {
            return;
        }
        int length = list.composingText == null ? 0 : list.composingText.length();
        if (list.editCursor < 0) {
            list.editCursor = 0;
        } else if (length > 0 && list.editCursor > length) {
            list.editCursor = length;
        }
    }

    public static synchronized boolean isCursorChanged(CandidateList list) {
        if (list == null) {
            return false;
        }
        Integer recorded = RECORDED.put(list, list.editCursor);
        return recorded == null || recorded != list.editCursor;
    }
}
