package app;

import android.util.SparseIntArray;

/**
 * Counts the presses of each function key that passed the privacy check, for this run of the
 * keyboard.
 */
final class KeyClickCollector {

    private static final SparseIntArray COUNTS = new SparseIntArray();

    private KeyClickCollector() {
    }

    static synchronized void collect(int keyCode) {
        COUNTS.put(keyCode, COUNTS.get(keyCode) + 1);
    }
}
