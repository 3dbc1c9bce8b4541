/*
 * Forwards stat counts and operation logs from the log helper to the input method manager. While
 * the manager is alive each call passes straight through; after it is collected the log is dropped
 * without error.
 */
package app;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Sends the log helper's logs through the input method, which is held weakly.
 */
final class ImeLogCallback implements LogHelper.Callback {

    private final WeakReference<ImeManager2> imeRef;

    ImeLogCallback(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void collectStat(String logId, int num) {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.collectStat(logId, num);
        }
    }

    @Override
    public void collectLog(String opCode, Map params) {
        ImeManager2 ime = imeRef.get();
        if (ime != null) {
            ime.collectLog(opCode, params);
        }
    }
}
