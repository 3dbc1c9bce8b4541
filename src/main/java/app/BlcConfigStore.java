package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.OnConfigListener;

import java.util.List;
import java.util.Map;

/**
 * The config channels ("url_blc" for the server-side BLC switches, and the settings channels) as
 * FlyApp sets them up at start; values live in ConfigStorage. init registers the importer's default
 * values, imports the one-off cfg file in the main process, and starts listening for the switches
 * FlyApp itself follows.
 */
public final class BlcConfigStore {

    private static volatile boolean sInitialized;

    private BlcConfigStore() {
    }

    public static void init(Context context, ConfigDataImporter importer, ProcessPackageProvider packageProvider,
                            FlyAppBlcDelegate delegate, FlyAppBlcListener listener, FlyAppBlcObserver observer) {
        ConfigStorage.init(context);
        importer.doDataInitDefault(delegate);
        // The import deletes the cfg file once read, so only the main process, whose id is the bare
        // package name, runs it.
        if (context.getPackageName().equals(packageProvider.getPackageId())) {
            importer.doDataImport(observer);
        }
        ConfigStorage.addListener("url_blc", FlyAppBlcListener.KEYS, listener);
        sInitialized = true;
    }

    /** True once init has run in this process. */
    public static boolean isInitialized() {
        return sInitialized;
    }

    /** The value, or null when the key holds neither a value nor a default. */
    public static Integer getInt(String ch, String key) {
        String value = ConfigStorage.getString(ch, key);
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void setInt(String ch, String key, int value) {
        ConfigStorage.putInt(ch, key, value);
    }

    public static String getString(String ch, String key) {
        return ConfigStorage.getString(ch, key);
    }

    public static void setStringMap(String ch, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            ConfigStorage.putString(ch, entry.getKey(), entry.getValue());
        }
    }

    public static void removeString(String ch, String key) {
        ConfigStorage.remove(ch, key);
    }

    public static void addListener(String ch, List<String> keys, OnConfigListener listener) {
        ConfigStorage.addListener(ch, keys, listener);
    }

    public static void removeListener(String ch, OnConfigListener listener) {
        ConfigStorage.removeListener(ch, listener);
    }
}
