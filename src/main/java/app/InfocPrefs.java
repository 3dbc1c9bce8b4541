/*
 * Stores small config values in a private SharedPreferences file named after the package plus
 * "_infoc_config_pref", fronted by an in-memory map held through a SoftReference. putPref writes
 * through to the file and records the value in that map, so a repeat write of an equal value
 * returns early; the getters read the file directly. A null context yields no preferences, so
 * writes do nothing and reads return null or false.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class InfocPrefs {

    /**
     * The garbage collector may clear this under memory pressure, after which getCached returns
     * null and putCached starts a fresh map.
     */
    public static SoftReference<Map<String, Object>> configCache;

    public static SharedPreferences getPrefs(Context context) {
        return (context == null) ? null
                : context.getSharedPreferences(context.getPackageName() + "_infoc_config_pref",
                        Context.MODE_PRIVATE);
    }

    public static Object getCached(String key) {
        if (configCache != null) {
            Map<String, Object> map = configCache.get();
            if (map != null) {
                return map.get(key);
            }
        }
        return null;
    }

    public static void putCached(String key, Object value) {
        Map<String, Object> map;
        if (configCache == null) {
            map = new HashMap<String, Object>();
            configCache = new SoftReference<Map<String, Object>>(map);
        } else {
            map = configCache.get();
            if (map == null) {
                map = new HashMap<String, Object>();
                configCache = new SoftReference<Map<String, Object>>(map);
            }
        }
        map.put(key, value);
    }

    public static synchronized <T> void putPref(Context context, String key, T value) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return;
        }

        // The cache only knows values written through putPref in this process, so the first write
        // of each key always reaches the file.
        if (value.equals(getCached(key)))
            return;

        SharedPreferences.Editor editor = prefs.edit();

        // Only Boolean, String, Integer, Long and Float values are written to the editor, yet any
        // value is cached afterward.
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);

        if (value instanceof String)
            editor.putString(key, (String) value);

        if (value instanceof Integer)
            editor.putInt(key, (Integer) value);

        if (value instanceof Long)
            editor.putLong(key, (Long) value);

        if (value instanceof Float)
            editor.putFloat(key, (Float) value);

        // commit writes synchronously on the calling thread.
        editor.commit();

        putCached(key, value);
    }

    public static String getPrefString(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null)
            return null;

        return prefs.getString(key, null);
    }

    public static boolean hasPref(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs != null && prefs.contains(key);
    }
}
