package app;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Usage logs of the input view. Op logs go out at once; the new-user key and layout counts are
 * kept per (layout, key) while the keyboard is in use and go out together at flush.
 */
public final class StatCollector {

    private static final Map<String, Integer> KEY_COUNTS = new LinkedHashMap<>();

    private StatCollector() {
    }

    public static void collect(String opCode, String key, String value) {
        collectOpLog(opCode, key, value);
    }

    public static void collectOpLog(String opCode, String key, String value) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put(key, value);
        LogAgent.collectOpLog(opCode, params);
    }

    /** Logs the layout the input view starts (start true) or finishes with. */
    public static void collectLayout(int layoutId, int layout, boolean start) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("d_layoutid", String.valueOf(layoutId));
        params.put("d_layout", String.valueOf(layout));
        params.put("d_start", start ? "1" : "0");
        LogAgent.collectLog("newuser_layout", LogAgent.LOG_OP, params);
    }

    /** Counts one press of keyCode on the given layout. */
    public static void collectNewUserLog(int keyCode, Object extra, int layout) {
        String key = layout + "_" + keyCode;
        synchronized (KEY_COUNTS) {
            Integer old = KEY_COUNTS.get(key);
            KEY_COUNTS.put(key, old == null ? 1 : old + 1);
        }
    }

    /** Sends the key counts gathered since the last flush and starts counting anew. */
    public static void flush() {
        Map<String, Integer> counts;
        synchronized (KEY_COUNTS) {
            if (KEY_COUNTS.isEmpty()) {
                return;
            }
            counts = new LinkedHashMap<>(KEY_COUNTS);
            KEY_COUNTS.clear();
        }
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            String[] parts = entry.getKey().split("_", 2);
            Map<String, String> params = new LinkedHashMap<>();
            params.put("d_layout", parts[0]);
            params.put("d_key", parts[1]);
            params.put("d_count", String.valueOf(entry.getValue()));
            LogAgent.collectLog("newuser_key", LogAgent.LOG_OP, params);
        }
    }
}
