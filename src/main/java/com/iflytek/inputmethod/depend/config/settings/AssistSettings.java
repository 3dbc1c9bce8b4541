/*
 * A static facade over ConfigStorage in which every call passes the same channel. The named
 * getters and setters are shortcuts to the generic typed ones with fixed keys and defaults. A
 * caller's listener is wrapped before it is handed to the store, and the map keeps that wrapper so
 * it can be removed later. Setting a null string removes the key.
 */
package com.iflytek.inputmethod.depend.config.settings;

import app.ConfigStorage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings of the assist process (privacy state, user id, terminal info): the "assist_setting"
 * channel of ConfigStorage, kept in assistsettings.xml.
 */
public class AssistSettings {

    public static final String CH_ASSIST_SETTING = "assist_setting";

    /**
     * The alias every call below uses, so all reads and writes go to one channel.
     */
    private static final String CH = CH_ASSIST_SETTING;

    /**
     * These strings are the stored key names; changing one leaves the values already stored under
     * the old name unreachable.
     */
    static final String KEY_SETTING_CONTACT_CHANGE_TIME = "setting_contact_change_time";
    static final String KEY_SETTING_LAST_GET_BUNDLE_SERVICE_TIME = "setting_last_get_bundle_service_time";
    static final String KEY_SETTING_PRIVACY_REVIEW_VESION = "setting_privacy_review_vesion";
    static final String KEY_SETTING_SEARCH_SUG_INTELLIGENCE_BTN_TARGET_URL = "setting_search_sug_intelligence_btn_target_url";
    static final String KEY_SETTING_SEARCH_SUG_REAL_TIME_SEARCH = "setting_search_sug_real_time_search";
    static final String KEY_SETTING_TERMINAL_UID = "setting_terminal_uid";
    static final String KEY_SETTING_USER_ID = "setting_user_id";
    static final String KEY_SETTING_USER_SPEECH_WEB_API_UID = "setting_user_speech_web_api_uid";
    static final String KEY_SETTING_BLC_BACKGROUND = "setting_blc_background";
    static final String KEY_SETTING_CONTACT_DB_INITED = "setting_contact_db_inited";
    static final String KEY_SETTING_MODE_SELECTED = "setting_mode_selected";
    static final String KEY_SETTING_OEM_USER_AGREE_PRIVACY = "setting_oem_user_agree_privacy";
    static final String KEY_SETTING_PRIVACY_AUTHORIZED = "setting_privacy_authorized";
    static final String KEY_SETTING_MENU_LOGO_HIGH_LIGHT = "setting_menu_logo_high_light";
    static final String KEY_SETTING_NOTICE_STATE = "setting_notice_state";
    static final String KEY_SETTING_TERMINAL_CALLER = "setting_terminal_caller";
    static final String KEY_SETTING_TERMINAL_PID = "setting_terminal_pid";

    /**
     * Maps each caller's listener to the wrapper given to the store, so unregistering can remove
     * that same wrapper.
     */
    private static final Map<OnOutConfigListener, OnConfigListener> sListenerMap = Collections.synchronizedMap(new HashMap<OnOutConfigListener, OnConfigListener>());

    /**
     * A null listener is ignored. Registering the same listener again stores a new wrapper and
     * removes the previous one from the store, so the listener still gets a single callback per
     * change, for the keys given in the latest call.
     */
    public static void registerDataListener(List<String> keys, OnOutConfigListener listener) {
        if (listener != null) {
            OnConfigListener wrapper = new OnConfigListener(listener);
            OnConfigListener previous = sListenerMap.put(listener, wrapper);
            if (previous != null) {
                ConfigStorage.removeListener(CH, previous);
            }
            ConfigStorage.addListener(CH, keys, wrapper);
        }
    }

    public static void unregisterDataListener(OnOutConfigListener listener) {
        if (listener != null) {
            // Unregistering a listener that was never registered, or was already removed, finds no
            // wrapper and does nothing.
            OnConfigListener wrapper = sListenerMap.remove(listener);
            if (wrapper != null) {
                ConfigStorage.removeListener(CH, wrapper);
            }
        }
    }

    public static boolean contains(String key) {
        return ConfigStorage.contains(CH, key);
    }

    public static void remove(String key) {
        ConfigStorage.remove(CH, key);
    }

    public static String getString(String key) {
        // An absent key reads as null.
        return ConfigStorage.getString(CH, key, null);
    }

    public static String getString(String key, String defaultValue) {
        return ConfigStorage.getString(CH, key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return ConfigStorage.getBoolean(CH, key, defaultValue);
    }

    public static int getInt(String key) {
        // An absent key reads as 0, which cannot be told apart from a stored 0; contains tells
        // them apart.
        return ConfigStorage.getInt(CH, key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return ConfigStorage.getInt(CH, key, defaultValue);
    }

    public static long getLong(String key) {
        // An absent key reads as 0L.
        return ConfigStorage.getLong(CH, key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        return ConfigStorage.getLong(CH, key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return ConfigStorage.getFloat(CH, key, defaultValue);
    }

    /**
     * A null value removes the key instead of storing it, so a later read gets its default: after
     * setUserId(null), getUserId() returns null and getString of that key with default "x" returns
     * "x".
     */
    public static void setString(String key, String value) {
        if (value == null) {
            ConfigStorage.remove(CH, key);
        } else {
            ConfigStorage.putString(CH, key, value);
        }
    }

    public static void setBoolean(String key, boolean value) {
        ConfigStorage.putBoolean(CH, key, value);
    }

    public static void setInt(String key, int value) {
        ConfigStorage.putInt(CH, key, value);
    }

    public static void setLong(String key, long value) {
        ConfigStorage.putLong(CH, key, value);
    }

    public static void setFloat(String key, float value) {
        ConfigStorage.putFloat(CH, key, value);
    }

    /**
     * 0 means no time has been stored.
     */
    public static long getContactChangeTime() {
        return getLong(KEY_SETTING_CONTACT_CHANGE_TIME, 0L);
    }

    public static void setContactChangeTime(long value) {
        setLong(KEY_SETTING_CONTACT_CHANGE_TIME, value);
    }

    public static long getLastGetBundleServiceTime() {
        return getLong(KEY_SETTING_LAST_GET_BUNDLE_SERVICE_TIME, 0L);
    }

    /**
     * The same as the one-argument getString, since both use null as the default.
     */
    public static String getPrivacyReviewVesion() {
        return getString(KEY_SETTING_PRIVACY_REVIEW_VESION, null);
    }

    public static String getSearchSugIntelligenceBtnTargetUrl() {
        return getString(KEY_SETTING_SEARCH_SUG_INTELLIGENCE_BTN_TARGET_URL, null);
    }

    public static String getSearchSugRealTimeSearch() {
        return getString(KEY_SETTING_SEARCH_SUG_REAL_TIME_SEARCH, null);
    }

    public static String getTerminalUID() {
        return getString(KEY_SETTING_TERMINAL_UID, null);
    }

    public static String getUserId() {
        return getString(KEY_SETTING_USER_ID, null);
    }

    public static void setUserId(String value) {
        setString(KEY_SETTING_USER_ID, value);
    }

    public static String getUserSpeechWebApiUid() {
        return getString(KEY_SETTING_USER_SPEECH_WEB_API_UID, null);
    }

    /**
     * Like every boolean flag here, this reads false until it has first been set.
     */
    public static boolean isBlcBackground() {
        return getBoolean(KEY_SETTING_BLC_BACKGROUND, false);
    }

    public static void setBlcBackground(boolean value) {
        setBoolean(KEY_SETTING_BLC_BACKGROUND, value);
    }

    public static boolean isContactDbInited() {
        return getBoolean(KEY_SETTING_CONTACT_DB_INITED, false);
    }

    public static void setContactDbInited(boolean value) {
        setBoolean(KEY_SETTING_CONTACT_DB_INITED, value);
    }

    public static boolean isModeSelected() {
        return getBoolean(KEY_SETTING_MODE_SELECTED, false);
    }

    public static void setModeSelected(boolean value) {
        setBoolean(KEY_SETTING_MODE_SELECTED, value);
    }

    public static boolean isOemUserAgreePrivacy() {
        return getBoolean(KEY_SETTING_OEM_USER_AGREE_PRIVACY, false);
    }

    public static void setOemUserAgreePrivacy(boolean value) {
        setBoolean(KEY_SETTING_OEM_USER_AGREE_PRIVACY, value);
    }

    /**
     * False until set, so an unset key reads as not authorized.
     */
    public static boolean isPrivacyAuthorized() {
        return getBoolean(KEY_SETTING_PRIVACY_AUTHORIZED, false);
    }

    public static void setPrivacyAuthorized(boolean value) {
        setBoolean(KEY_SETTING_PRIVACY_AUTHORIZED, value);
    }

    public static void setMenuLogoHighLight(boolean value) {
        setBoolean(KEY_SETTING_MENU_LOGO_HIGH_LIGHT, value);
    }

    /**
     * Stored under its own key, separate from every other flag.
     */
    public static void setNoticeState(int value) {
        setInt(KEY_SETTING_NOTICE_STATE, value);
    }

    /**
     * A null caller removes the stored value through setString; the same holds for setTerminalPid.
     */
    public static void setTerminalCaller(String value) {
        setString(KEY_SETTING_TERMINAL_CALLER, value);
    }

    public static void setTerminalPid(String value) {
        setString(KEY_SETTING_TERMINAL_PID, value);
    }
}
