/*
 * Every typed getter goes through read and every putter through write, so where a value lives,
 * what it falls back to and how it is converted are decided in one place. read looks in the
 * channel's file, or in the memory map before binding, then in the registered defaults, and the
 * getter converts whatever object comes back. Writes and removes notify the channel's listeners
 * after storing. Separate locks guard memory and binding, the defaults, and the listeners, and
 * callbacks run outside all of them.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.inputmethod.depend.config.settings.OnConfigListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keyed config storage split into channels ("url_blc", "runconfig", "setting", "assist_setting",
 * "apm_config", "state_config"). Each channel is kept in its own preferences file, the same files
 * FlyApp hands to ProviderAuthInfoManager. A value never written reads back as the channel's default
 * (from the config importer's default data), else as the caller's default. Listeners registered for
 * a channel hear about every written or removed key they watch (a null key list watches all keys).
 * Until init gives it a context, the store keeps values in memory.
 */
public final class ConfigStorage {

    /**
     * Channel name to preferences file name; a channel not listed here uses its own name as the
     * file name (see prefs).
     */
    private static final Map<String, String> FILE_NAMES = new HashMap<>();

    static {
        FILE_NAMES.put("url_blc", "config_data_lib_sp");
        FILE_NAMES.put("runconfig", "inner_preferences");
        FILE_NAMES.put("setting", "preferences");
        FILE_NAMES.put("assist_setting", "assistsettings");
        FILE_NAMES.put("apm_config", "apm_config");
        FILE_NAMES.put("state_config", "state_config");
    }

    /**
     * Volatile so prefs can read it without a lock; it is set only inside the sMemory lock in
     * init, and non-null means values go to files.
     */
    private static volatile Context sContext;
    /**
     * Values written before binding, per channel, emptied by init; the map is also the lock that
     * orders writes against binding.
     */
    private static final Map<String, Map<String, Object>> sMemory = new HashMap<>();
    private static final Map<String, Map<String, Object>> sDefaults = new HashMap<>();
    /**
     * Per channel, each listener maps to the keys it watches, null meaning every key; as a HashMap
     * it holds a listener once per channel and calls them in no fixed order.
     */
    private static final Map<String, Map<OnConfigListener, List<String>>> sListeners = new HashMap<>();

    private ConfigStorage() {
    }

    /**
     * Binds the store to the application's preferences files; values written before stay in memory
     * and are copied into the files.
     */
    public static void init(Context context) {
        // The static field keeps the application context rather than the one passed in; a context
        // whose getApplicationContext is null is kept as given.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Map<String, Map<String, Object>> pending;
        synchronized (sMemory) {
            if (sContext != null && sContext != app) {
                // Another application is bound (a new process, as under a test runner): the
                // listeners of the earlier one's objects are gone with it.
                synchronized (sListeners) {
                    sListeners.clear();
                }
            }
            sContext = app;
            // Snapshot and clear happen under the same lock that sets sContext, so a concurrent
            // write lands either in this snapshot or directly in a file.
            pending = new HashMap<>(sMemory);
            sMemory.clear();
        }
        // Copying goes through write outside the lock, so each carried-over key is stored with its
        // type and also reported to the channel's listeners as a change.
        for (Map.Entry<String, Map<String, Object>> ch : pending.entrySet()) {
            for (Map.Entry<String, Object> e : ch.getValue().entrySet()) {
                write(ch.getKey(), e.getKey(), e.getValue());
            }
        }
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    /** Registers the value a key reads as while nothing has been written to it. */
    public static void addDefault(String ch, String key, Object value) {
        synchronized (sDefaults) {
            Map<String, Object> map = sDefaults.get(ch);
            if (map == null) {
                map = new HashMap<>();
                sDefaults.put(ch, map);
            }
            map.put(key, value);
        }
    }

    private static SharedPreferences prefs(String ch) {
        Context context = sContext;
        if (context == null) {
            return null;
        }
        String name = FILE_NAMES.get(ch);
        return context.getSharedPreferences(name != null ? name : ch, Context.MODE_PRIVATE);
    }

    private static Map<String, Object> memory(String ch) {
        Map<String, Object> map = sMemory.get(ch);
        if (map == null) {
            map = new HashMap<>();
            sMemory.put(ch, map);
        }
        return map;
    }

    /**
     * Returns the stored object, else the channel default, else null; a null key reads as null, so
     * every getter then returns the caller's default.
     */
    private static Object read(String ch, String key, Class<?> type) {
        if (key == null) {
            return null;
        }
        SharedPreferences sp = prefs(ch);
        if (sp != null) {
            // Once bound, a key absent from the file goes straight to the defaults; memory is not
            // consulted because init emptied it.
            if (sp.contains(key)) {
                // The typed read avoids copying the whole file; a value stored under another type
                // falls back to the copy and is converted by the caller.
                try {
                    if (type == Integer.class) {
                        return sp.getInt(key, 0);
                    } else if (type == Long.class) {
                        return sp.getLong(key, 0L);
                    } else if (type == Boolean.class) {
                        return sp.getBoolean(key, false);
                    } else if (type == Float.class) {
                        return sp.getFloat(key, 0f);
                    } else if (type == String.class) {
                        return sp.getString(key, null);
                    }
                } catch (ClassCastException e) {
                    // converted below
                }
                // Reached when the stored type differs from the asked one: getInt on a stored Long
                // throws ClassCastException, the raw Long comes back here, and intValue keeps the
                // low 32 bits, so 4294967297L reads as 1.
                return sp.getAll().get(key);
            }
        } else {
            synchronized (sMemory) {
                if (memory(ch).containsKey(key)) {
                    return memory(ch).get(key);
                }
            }
        }
        // Defaults apply only when nothing is stored, so a stored value the getter cannot parse
        // gives the caller's default, not this one.
        synchronized (sDefaults) {
            Map<String, Object> map = sDefaults.get(ch);
            return map != null ? map.get(key) : null;
        }
    }

    private static void write(String ch, String key, Object value) {
        if (key == null) {
            return;
        }
        SharedPreferences sp = prefs(ch);
        // Re-checked under the lock: if init bound the context meanwhile, the value goes to the
        // file instead of a memory map nobody will copy.
        if (sp == null) {
            synchronized (sMemory) {
                sp = prefs(ch);
                if (sp == null) {
                    memory(ch).put(key, value);
                }
            }
        }
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // A null value deletes the key from the file (before binding it sits in memory as
            // null) and is still reported as a change, not a removal.
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, value.toString());
            }
            // apply updates the in-memory copy at once and writes the file in the background, so
            // the listeners notified next already read the new value.
            editor.apply();
        }
        notifyListeners(ch, key, false);
    }

    /**
     * Looks only at stored values, not defaults, so a key with a default but no write reports
     * false while the getters return the default.
     */
    public static boolean contains(String ch, String key) {
        if (key == null) {
            return false;
        }
        SharedPreferences sp = prefs(ch);
        if (sp != null) {
            return sp.contains(key);
        }
        synchronized (sMemory) {
            return memory(ch).containsKey(key);
        }
    }

    public static void remove(String ch, String key) {
        if (key == null) {
            return;
        }
        SharedPreferences sp = prefs(ch);
        if (sp == null) {
            synchronized (sMemory) {
                sp = prefs(ch);
                if (sp == null) {
                    memory(ch).remove(key);
                }
            }
        }
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
        // Reported as a removal even when the key was never stored.
        notifyListeners(ch, key, true);
    }

    public static String getString(String ch, String key) {
        return getString(ch, key, null);
    }

    public static String getString(String ch, String key, String defaultValue) {
        Object v = read(ch, key, String.class);
        // Any stored type reads as text: an Integer 5 comes back as "5".
        return v != null ? v.toString() : defaultValue;
    }

    public static boolean getBoolean(String ch, String key, boolean defaultValue) {
        Object v = read(ch, key, Boolean.class);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        if (v instanceof String) {
            // Any string gives an answer rather than the default: "true" in any case and "1" are
            // true, other text such as "yes" is false.
            return Boolean.parseBoolean((String) v) || "1".equals(v);
        }
        return defaultValue;
    }

    public static int getInt(String ch, String key, int defaultValue) {
        Object v = read(ch, key, Integer.class);
        // Longs and floats are truncated by intValue, so 2.9f reads as 2.
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        if (v instanceof String) {
            try {
                // Spaces are trimmed, so " 42 " reads as 42, while "4.5" or a number beyond int
                // range fails the parse and gives the caller's default.
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static long getLong(String ch, String key, long defaultValue) {
        Object v = read(ch, key, Long.class);
        // Unlike getInt, a stored Boolean is not converted and reads as the caller's default.
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof String) {
            try {
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static float getFloat(String ch, String key, float defaultValue) {
        Object v = read(ch, key, Float.class);
        if (v instanceof Number) {
            return ((Number) v).floatValue();
        }
        if (v instanceof String) {
            try {
                return Float.parseFloat(((String) v).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static void putString(String ch, String key, String value) {
        write(ch, key, value);
    }

    public static void putBoolean(String ch, String key, boolean value) {
        write(ch, key, value);
    }

    public static void putInt(String ch, String key, int value) {
        write(ch, key, value);
    }

    public static void putLong(String ch, String key, long value) {
        write(ch, key, value);
    }

    public static void putFloat(String ch, String key, float value) {
        write(ch, key, value);
    }

    public static void addListener(String ch, List<String> keys, OnConfigListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (sListeners) {
            Map<OnConfigListener, List<String>> map = sListeners.get(ch);
            if (map == null) {
                map = new HashMap<>();
                sListeners.put(ch, map);
            }
            // The key list is copied so later changes to the caller's list do not alter what is
            // watched; adding the same listener again replaces its keys.
            map.put(listener, keys != null ? new ArrayList<>(keys) : null);
        }
    }

    public static void removeListener(String ch, OnConfigListener listener) {
        synchronized (sListeners) {
            Map<OnConfigListener, List<String>> map = sListeners.get(ch);
            if (map != null) {
                map.remove(listener);
            }
        }
    }

    private static void notifyListeners(String ch, String key, boolean removed) {
        // Targets are collected under the lock and called after it is released, so a callback may
        // add or remove listeners or write values without blocking on sListeners.
        List<OnConfigListener> targets = new ArrayList<>();
        synchronized (sListeners) {
            Map<OnConfigListener, List<String>> map = sListeners.get(ch);
            if (map == null) {
                return;
            }
            for (Map.Entry<OnConfigListener, List<String>> e : map.entrySet()) {
                if (e.getValue() == null || e.getValue().contains(key)) {
                    targets.add(e.getKey());
                }
            }
        }
        // Each call carries exactly one key, so a listener gets one call per written or removed
        // key.
        List<String> keys = Collections.singletonList(key);
        for (OnConfigListener listener : targets) {
            if (removed) {
                listener.onConfigRemove(ch, keys);
            } else {
                listener.onConfigChange(ch, keys);
            }
        }
    }
}
