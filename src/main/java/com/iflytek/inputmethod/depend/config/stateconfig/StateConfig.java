/*
 * Gives typed static getters and setters over the "state_config" channel of ConfigStorage, and
 * lets callers subscribe to changes through OnOutConfigListener. On registration, each external
 * listener is wrapped in an OnConfigListener, and the pair is kept in a synchronized map.
 * Unregistering must therefore go through this class with the same external instance. Most setters
 * read the stored value first and write only when it differs, so repeating a value usually causes
 * no write.
 */
package com.iflytek.inputmethod.depend.config.stateconfig;

import android.text.TextUtils;

import app.ConfigStorage;

import com.iflytek.inputmethod.depend.config.settings.OnConfigListener;
import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateConfig implements StateConfigConstants
{
    /**
     * Channel name passed as the first argument of every ConfigStorage call in this class.
     */
    public static final String CH_STATE_CONFIG = "state_config";
    public static final String STATE_CONFIG_FILE_NAME = "state_config.xml";
    
    /**
     * 保存外部监听与内部包装监听的对应关系，用于注销
     */
    private static Map<OnOutConfigListener, OnConfigListener> sRunConfigListenerMap = Collections.synchronizedMap(new HashMap<>());
    
    /**
     * A null listener is silently ignored. configKeyList goes to ConfigStorage unchanged, so
     * ConfigStorage decides which keys trigger callbacks.
     */
    public static void registerDataListener(List<String> configKeyList, OnOutConfigListener listener)
    {
        if (listener != null) {
            // The external listener is wrapped before registration, and the map keeps that wrapper
            // so unregisterDataListener can pass ConfigStorage the same instance. Registering the
            // same listener again replaces the stored wrapper, in ConfigStorage too.
            OnConfigListener blcConfigListener = new OnConfigListener(listener);
            OnConfigListener previous = sRunConfigListenerMap.put(listener, blcConfigListener);
            if (previous != null) {
                // After the put, the map holds only the new wrapper, so an old wrapper not removed
                // here could never be unregistered later.
                ConfigStorage.removeListener(CH_STATE_CONFIG, previous);
            }
            ConfigStorage.addListener(CH_STATE_CONFIG, configKeyList, blcConfigListener);
        }
    }
    
    /**
     * A null listener, or one never registered, is a no-op. The lookup depends on the listener's
     * equals and hashCode, because the map is a HashMap keyed on it.
     */
    public static void unregisterDataListener(OnOutConfigListener listener)
    {
        if (listener != null) {
            OnConfigListener runtimeListener = sRunConfigListenerMap.get(listener);
            if (runtimeListener != null) {
                sRunConfigListenerMap.remove(listener);
                ConfigStorage.removeListener(CH_STATE_CONFIG, runtimeListener);
            }
        }
    }
    
    /**
     * @brief 是否包含key数据项
     *
     * @param   key 特定数据项标记
     * @return  boolean true 包含，false 未包含
     */
    public static boolean contains(String key)
    {
        return ConfigStorage.contains(CH_STATE_CONFIG, key);
    }
    
    public static void remove(String key)
    {
        ConfigStorage.remove(CH_STATE_CONFIG, key);
    }
    
    public static String getString(String key)
    {
        // Passes null as the default, so a missing key gives null unless ConfigStorage supplies
        // its own value.
        return ConfigStorage.getString(CH_STATE_CONFIG, key, null);
    }
    
    public static String getString(String key, String defaultValue)
    {
        return ConfigStorage.getString(CH_STATE_CONFIG, key, defaultValue);
    }
    
    /**
     * 获取boolean型数据，相当于getBoolean(key, false)
     */
    public static boolean getBoolean(String key)
    {
        return ConfigStorage.getBoolean(CH_STATE_CONFIG, key, false);
    }
    
    public static boolean getBoolean(String key, boolean defaultValue)
    {
        return ConfigStorage.getBoolean(CH_STATE_CONFIG, key, defaultValue);
    }
    
    public static int getInt(String key, int defaultValue)
    {
        return ConfigStorage.getInt(CH_STATE_CONFIG, key, defaultValue);
    }
    
    /**
     * 获取Float型数据
     */
    public static float getFloat(String key, float defaultValue)
    {
        return ConfigStorage.getFloat(CH_STATE_CONFIG, key, defaultValue);
    }
    
    /**
     * 获取Long型数据
     */
    public static long getLong(String key, long defaultValue)
    {
        return ConfigStorage.getLong(CH_STATE_CONFIG, key, defaultValue);
    }
    
    public static void setString(String key, String value)
    {
        // Writes when the stored string is null or empty, or when it differs. With "a" stored,
        // setting "a" skips the write. With "" stored, setting "" still writes.
        String oldValue = getString(key);
        if ((TextUtils.isEmpty(oldValue)) || (!TextUtils.equals(oldValue, value))) {
            ConfigStorage.putString(CH_STATE_CONFIG, key, value);
        }
    }
    
    public static void setBoolean(String key, boolean value)
    {
        // Compares against the false default, so setting false on a missing key writes nothing and
        // contains(key) stays false.
        boolean oldValue = getBoolean(key);
        if (oldValue != value) {
            ConfigStorage.putBoolean(CH_STATE_CONFIG, key, value);
        }
    }
    
    public static void setInt(String key, int value)
    {
        // -100 is the sentinel for a missing key: setInt(key, -100) on a missing key writes
        // nothing, while any other value is written.
        int oldValue = getInt(key, -100);
        if (value != oldValue) {
            ConfigStorage.putInt(CH_STATE_CONFIG, key, value);
        }
    }
    
    public static void setFloat(String key, float value)
    {
        // Writes every time, without the read-and-compare step the other setters use.
        ConfigStorage.putFloat(CH_STATE_CONFIG, key, value);
    }
    
    /**
     * 设置Long型数据
     */
    public static void setLong(String key, long value)
    {
        // Same -100 sentinel as setInt: setLong(key, -100L) on a missing key leaves it absent.
        long oldValue = getLong(key, -100L);
        if (oldValue != value) {
            ConfigStorage.putLong(CH_STATE_CONFIG, key, value);
        }
    }
}
