package app;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels recognised by handwriting in the current session; cleared when the keyboard window
 * hides.
 */
public final class HcrLabels {

    private static final List<String> LABELS = new ArrayList<>();

    private HcrLabels() {
    }

    public static void clear() {
        synchronized (LABELS) {
            LABELS.clear();
        }
    }
}
