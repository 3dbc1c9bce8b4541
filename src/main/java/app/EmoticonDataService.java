package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * The emoticon module's use counts (kept in the app's preferences, one count an emoticon) and its
 * worker: its tasks run one after another off the main thread.
 */
public class EmoticonDataService {

    private final SharedPreferences counts;

    public EmoticonDataService(Context context) {
        counts = context.getSharedPreferences("emoticon_use_count", Context.MODE_PRIVATE);
    }

    /** Adds delta to the use count of the emoticon named by key. */
    public synchronized void adjust(String key, int delta) {
        if (key != null) {
            counts.edit().putInt(key, counts.getInt(key, 0) + delta).apply();
        }
    }

    /** The use counts above zero, by emoticon. */
    public synchronized Map<String, Integer> getCounts() {
        Map<String, Integer> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : counts.getAll().entrySet()) {
            if (entry.getValue() instanceof Integer && (Integer) entry.getValue() > 0) {
                result.put(entry.getKey(), (Integer) entry.getValue());
            }
        }
        return result;
    }

    public void execute(Runnable task) {
        AsyncExecutor.executeSerial(task, "emoticon");
    }
}
