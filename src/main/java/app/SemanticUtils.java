package app;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.aitalk.entities.Slot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Helpers of speech semantics: the text of offline results, the languages that have semantic
 * understanding, and the system log kept with a speech dump.
 */
public final class SemanticUtils {

    /** The slot that carries the engine's control data rather than recognized text. */
    private static final String EXTRA_SLOT = "extra";

    private SemanticUtils() {
    }

    /** The first text of every slot of every result, in order; control slots are left out. */
    public static String getResultText(List<AitalkResult> results) {
        StringBuilder text = new StringBuilder();
        if (results == null) {
            return text.toString();
        }
        for (AitalkResult result : results) {
            if (result == null || result.mSlotList == null) {
                continue;
            }
            for (Slot slot : result.mSlotList) {
                if (slot == null || EXTRA_SLOT.equals(slot.mName) || slot.mItemTexts == null
                        || slot.mItemTexts.length == 0 || slot.mItemTexts[0] == null) {
                    continue;
                }
                text.append(slot.mItemTexts[0]);
            }
        }
        return text.toString();
    }

    /** Semantic understanding exists for Mandarin (0) and English (1) speech only. */
    public static boolean isSemanticUnsupportedLanguage(int lang) {
        return lang != 0 && lang != 1;
    }

    /**
     * The last lines of the system log, at most maxLength characters, only lines holding filter
     * when it is given; null when the log cannot be read.
     */
    public static String collectLog(int maxLength, String filter) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            StringBuilder log = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (filter != null && !line.contains(filter)) {
                        continue;
                    }
                    log.append(line).append('\n');
                    if (log.length() > maxLength) {
                        log.delete(0, log.length() - maxLength);
                    }
                }
            }
            return log.toString();
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
