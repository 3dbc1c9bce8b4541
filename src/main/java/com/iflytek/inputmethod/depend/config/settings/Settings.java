/*
 * Static accessors for the user's input settings in the "setting" channel of ConfigStorage. Every
 * typed accessor goes through the generic getters and setters, which pin that channel. Typed
 * getters pass their own fallbacks: mostly zero, false or null, but 1.0 for the keyboard scales
 * and widths, -1 for two modes and true for the two clipboard switches. Writing a null string
 * deletes the key. Listener registration wraps each caller's listener and remembers the wrapper so
 * it can be unregistered. Keyboard height and floating width keys are built from a base name plus
 * suffixes for floating mode and user.
 */
package com.iflytek.inputmethod.depend.config.settings;

import android.content.Context;

import app.AppContextHolder;
import app.ConfigStorage;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's input settings: the "setting" channel of ConfigStorage, kept in preferences.xml.
 * Every getter reads its key with the default the callers expect; listeners registered here hear
 * about changed keys.
 */
public class Settings {

    /**
     * Public so that classes such as SettingInitDefault can register defaults on the very channel
     * these accessors read. Changing it points every accessor at a different set of stored values.
     */
    public static final String CH_SETTING = "setting";

    /**
     * Short alias used by every call below; it always holds the same string as CH_SETTING.
     */
    private static final String CH = CH_SETTING;

    /**
     * Each constant's string is the name its value is stored under. Editing a string leaves values
     * saved under the old name unreachable, while renaming only the Java constant changes nothing
     * stored. The constants are package-private, so code outside this package reaches them only
     * through the typed accessors.
     */
    static final String KEY_SHOW_SUGGESTIONS = "key_show_suggestions";
    static final String KEY_ACCOUNT_AUTO_BACKUP_ITEMS = "key_account_auto_backup_items";
    static final String KEY_ACCOUNT_AUTO_BACKUP_STATUS = "key_account_auto_backup_status";
    static final String KEY_AITALK_NET_MODE = "key_aitalk_net_mode";
    static final String KEY_AUTO_OPTIMIZE_CONTACTS = "key_auto_optimize_contacts";
    static final String KEY_AUTO_SHOW_STATE_OF_COMMENT_ASSISTANT = "key_auto_show_state_of_comment_assistant";
    static final String KEY_AUTO_SHOW_STATE_OF_DISCUSS_ASSISTANT = "key_auto_show_state_of_discuss_assistant";
    static final String KEY_AUTO_SHOW_STATE_OF_POST_ASSISTANT = "key_auto_show_state_of_post_assistant";
    static final String KEY_CAROUSEL_THEME_UPDATE_INTERVAL = "key_carousel_theme_update_interval";
    static final String KEY_CHECK_NEW_VERSION_INTERVAL = "key_check_new_version_interval";
    static final String KEY_DELETED_ASSETS_THEMES = "key_deleted_assets_themes";
    static final String KEY_DICT_AUTO_BACKUP_SETTING = "key_dict_auto_backup_setting";
    static final String KEY_ENGINE_EMOJI_ASSOCIATE = "key_engine_emoji_associate";
    static final String KEY_ENGINE_EMOJI_INPUT = "key_engine_emoji_input";
    static final String KEY_FLOAT_HKB_CANDIDATE_RATIO_X = "key_float_hkb_candidate_ratio_x";
    static final String KEY_FLOAT_HKB_CANDIDATE_RATIO_Y = "key_float_hkb_candidate_ratio_y";
    static final String KEY_FLOAT_HKB_SETTING_RATIO_X = "key_float_hkb_setting_ratio_x";
    static final String KEY_FLOAT_HKB_SETTING_RATIO_Y = "key_float_hkb_setting_ratio_y";
    static final String KEY_FUZZY_RULE = "key_fuzzy_rule";
    static final String KEY_GAME_KEYBOARD_DISABLE_PRESET_OR_CONFIGURED_PACKAGES = "key_game_keyboard_disable_preset_or_configured_packages";
    static final String KEY_HARD_KEYBOARD_ZH2_EN_KEYMAP = "key_hard_keyboard_zh2_en_keymap";
    static final String KEY_HCR_AREA_SETTING = "key_hcr_area_setting";
    static final String KEY_HCR_BRUSH_COLOR = "key_hcr_brush_color";
    static final String KEY_HCR_BRUSH_EFFECT = "key_hcr_brush_effect";
    static final String KEY_HCR_CLOUD_SETTING = "key_hcr_cloud_setting";
    static final String KEY_HCR_FINISH_DELAYED = "key_hcr_finish_delayed";
    static final String KEY_HCR_FLOAT_KEYBOARD_SETTING = "key_hcr_float_keyboard_setting";
    static final String KEY_HCR_KEYBOARD_SETTING = "key_hcr_keyboard_setting";
    static final String KEY_HCR_RECG_MANNER = "key_hcr_recg_manner";
    static final String KEY_HCR_RECG_MANNER_FOR_ENGINE = "key_hcr_recg_manner_for_engine";
    static final String KEY_IME_MODE_TYPE = "key_ime_mode_type";
    static final String KEY_INPUT_DISPLAY_STYLE = "key_input_display_style";
    static final String KEY_KEY_CAPITAL_TYPE = "key_key_capital_type";
    static final String KEY_LAND_KEYBOARD_HEIGHT_SCALE = "key_land_keyboard_height_scale";
    static final String KEY_LAND_KEYBOARD_HEIGHT_Y_OFFSET = "key_land_keyboard_height_y_offset";
    static final String KEY_LAND_KEYBOARD_WIDTH = "key_land_keyboard_width";
    static final String KEY_LAND_KEYBOARD_WIDTH_X_OFFSET = "key_land_keyboard_width_x_offset";
    static final String KEY_LAND_SEPARATE_KEYBOARD_MARGIN_BOTTOM = "key_land_separate_keyboard_margin_bottom";
    static final String KEY_LANGUAGE_LAYOUT = "key_language_layout";
    static final String KEY_LAST_SINGLE_HAND_STYLE = "key_last_single_hand_style";
    static final String KEY_LAST_VERSION = "key_last_version";
    static final String KEY_LAST_VERSION_FOR_DELETE_THEME = "key_last_version_for_delete_theme";
    static final String KEY_LAYOUT_ID = "key_layout_id";
    static final String KEY_OCR_STATUS = "key_ocr_status";
    static final String KEY_P_VOICE = "key_p_voice";
    static final String KEY_PERSIONALIZE_SPEECH_SETTING = "key_persionalize_speech_setting";
    static final String KEY_PHRASE_SETTING_GUIDE_SHOW_TIMES = "key_phrase_setting_guide_show_times";
    static final String KEY_PINYIN_CLOUD_SETTING = "key_pinyin_cloud_setting";
    static final String KEY_PORT_KEYBOARD_HEIGHT_SCALE = "key_port_keyboard_height_scale";
    static final String KEY_PORT_KEYBOARD_HEIGHT_Y_OFFSET = "key_port_keyboard_height_y_offset";
    static final String KEY_PORT_KEYBOARD_WIDTH = "key_port_keyboard_width";
    static final String KEY_PORT_KEYBOARD_WIDTH_X_OFFSET = "key_port_keyboard_width_x_offset";
    static final String KEY_PREVIOUS_SEPARATE_KEYBOARD_SKIN = "key_previous_separate_keyboard_skin";
    static final String KEY_SEPARATE_KEYBOARD_MARGIN_BOTTOM = "key_separate_keyboard_margin_bottom";
    static final String KEY_SHUANGPIN_SETTING = "key_shuangpin_setting";
    static final String KEY_SKIN_CHANGE_CHECK_INTERVAL = "key_skin_change_check_interval";
    static final String KEY_SKIN_CHANGE_NET_KEY = "key_skin_change_net_key";
    static final String KEY_SPACE_SPEECH_AUTO_SEND = "key_space_speech_auto_send";
    static final String KEY_SPACE_SPEECH_MODE = "key_space_speech_mode";
    static final String KEY_SPEECH_BOARD_ICON_CLICK_TIMES = "key_speech_board_icon_click_times";
    static final String KEY_SPEECH_DOUTU_COUNT = "key_speech_doutu_count";
    static final String KEY_SPEECH_PROGRESSIVE_ENABLE = "key_speech_progressive_enable";
    static final String KEY_TAO_BAO_ONE_KEY_GO_SETTINGS = "key_tao_bao_one_key_go_settings";
    static final String KEY_TRANSLATE_MODE = "key_translate_mode";
    static final String KEY_USE_DEF_THEME_ID = "key_use_def_theme_id";
    static final String KEY_USER_EXPERIENCE_SETTING = "key_user_experience_setting";
    static final String KEY_USER_PHRASE_SHOW_ALL = "key_user_phrase_show_all";
    static final String KEY_USER_PROCESS_POETRY_ID = "key_user_process_poetry_id";
    static final String KEY_VAD_CHECK_TIME = "key_vad_check_time";
    static final String KEY_YUE_TRANSLATE_ON = "key_yue_translate_on";
    static final String KEY_ASSOCIATIVE_WORD_UNFOLD_ENABLE = "key_associative_word_unfold_enable";
    static final String KEY_AUTO_ADD_SPACE_ENABLE = "key_auto_add_space_enable";
    static final String KEY_AUTO_READ = "key_auto_read";
    static final String KEY_BALLOON_ENABLE = "key_balloon_enable";
    static final String KEY_CANDIDATE_LONG_CLICK_DIALOG_ENABLED = "key_candidate_long_click_dialog_enabled";
    static final String KEY_CLIP_BOARD_CANDIDATE_SHOW = "key_clip_board_candidate_show";
    static final String KEY_CLIP_BOARD_FILTER_SETTING_OPEN = "key_clip_board_filter_setting_open";
    static final String KEY_COMPOSING_NEW_LINE_ENABLE = "key_composing_new_line_enable";
    static final String KEY_CURRENT_SEPARATE_KEYBOARD = "key_current_separate_keyboard";
    static final String KEY_CURSOR_CHANGE_ASSOCIATE_ENABLE = "key_cursor_change_associate_enable";
    static final String KEY_CURSOR_MOVE_SWITCH_ON = "key_cursor_move_switch_on";
    static final String KEY_DARK_MODE_ADAPT_OPEN = "key_dark_mode_adapt_open";
    static final String KEY_DISCOUNT_SHOPPING_ENABLE = "key_discount_shopping_enable";
    static final String KEY_ELDERLY_MODE_TYPE = "key_elderly_mode_type";
    static final String KEY_ENGLISH_AUTO_CAPITALIZE = "key_english_auto_capitalize";
    static final String KEY_GAME_KEYBOARD_ENABLED_IN_PRESET_OR_CONFIGURED_PACKAGE_POP_SHOWN = "key_game_keyboard_enabled_in_preset_or_configured_package_pop_shown";
    /**
     * A different key from the one above that ends in _POP_SHOWN; setting either flag leaves the
     * other as it was.
     */
    static final String KEY_GAME_KEYBOARD_ENABLED_IN_PRESET_OR_CONFIGURED_PACKAGES = "key_game_keyboard_enabled_in_preset_or_configured_packages";
    static final String KEY_GAME_VOICE_KEYBOARD_ON = "key_game_voice_keyboard_on";
    static final String KEY_GOOGLE_CHANNEL = "key_google_channel";
    static final String KEY_HARDKEYBOARD_ENGLISH_INPUT_ENABLE = "key_hardkeyboard_english_input_enable";
    static final String KEY_HCR_BRUSH_TEXTURE_ENABLE = "key_hcr_brush_texture_enable";
    static final String KEY_HCR_CN_EN_MIXED_ENABLE = "key_hcr_cn_en_mixed_enable";
    static final String KEY_HCR_GESTURE_ENABLE = "key_hcr_gesture_enable";
    static final String KEY_HCR_PROGRESSIVE_SWITCH = "key_hcr_progressive_switch";
    static final String KEY_HCR_PRONUNCIATION_TIP_ENBALE = "key_hcr_pronunciation_tip_enbale";
    static final String KEY_HOTWORD_NOTIFICATION_ENABLE = "key_hotword_notification_enable";
    static final String KEY_IGNORE_PERIOD = "key_ignore_period";
    static final String KEY_KEYBOARD_NEW_LOGO_ENABLE = "key_keyboard_new_logo_enable";
    static final String KEY_LONG_SPEECH_MODE = "key_long_speech_mode";
    static final String KEY_MAGIC_KEYBOARD_ON = "key_magic_keyboard_on";
    static final String KEY_MEMORY_SINGLE_WORD_ENABLE = "key_memory_single_word_enable";
    static final String KEY_MODEL_NAMES_ENABLE = "key_model_names_enable";
    static final String KEY_NAVIGATION_BAR_COLOR_ADAPT_OPEN = "key_navigation_bar_color_adapt_open";
    static final String KEY_NEED_SHOW_FLOAT_KEYBOARD_HINT = "key_need_show_float_keyboard_hint";
    static final String KEY_NIGHT_MODE_ENABLE = "key_night_mode_enable";
    static final String KEY_NO_MORE_UNABLE_TO_BACKUP_IMPORTED_EXPRESSION_DIALOG = "key_no_more_unable_to_backup_imported_expression_dialog";
    static final String KEY_NOTICE_AD_RED_PACKET_ENABLE = "key_notice_ad_red_packet_enable";
    static final String KEY_OPEN_ACP_VOICE = "key_open_acp_voice";
    static final String KEY_OPEN_PERSONALIZE_VOICE = "key_open_personalize_voice";
    static final String KEY_PAD_ADAPTER_ENABLE = "key_pad_adapter_enable";
    static final String KEY_PERSONAL_RECOMMEND_SETTING_OPEN = "key_personal_recommend_setting_open";
    static final String KEY_PINYIN_DISPLAY_EDITOR_ENABLED = "key_pinyin_display_editor_enabled";
    static final String KEY_POETRY_USER_PROCESSED = "key_poetry_user_processed";
    static final String KEY_PRO_EN_INSTALLED = "key_pro_en_installed";
    static final String KEY_QWERTY_CORRECTION_ENABLE = "key_qwerty_correction_enable";
    static final String KEY_QWERTY_CORRECTION_FLAG_ENABLE = "key_qwerty_correction_flag_enable";
    static final String KEY_S_KIN_CHANGE_SHAKE_ENABLE = "key_s_kin_change_shake_enable";
    static final String KEY_SCENE_SEARCH_ADVICE_ENABLE = "key_scene_search_advice_enable";
    static final String KEY_SEARCH_NOTIFICATION_ENABLE = "key_search_notification_enable";
    static final String KEY_SEARCH_SMART_CARD_ENABLE = "key_search_smart_card_enable";
    static final String KEY_SEARCH_SMART_SUG_SETTINGS_OPEN = "key_search_smart_sug_settings_open";
    static final String KEY_SENTENCE_ASSOCIATE_ENABLE = "key_sentence_associate_enable";
    static final String KEY_SENTENCE_ASSOCIATE_ICON_SHOW = "key_sentence_associate_icon_show";
    static final String KEY_SEPARATE_KEYBOARD_ENABLE = "key_separate_keyboard_enable";
    static final String KEY_SPACE_SELECT_PREDICT_ENABLE = "key_space_select_predict_enable";
    static final String KEY_SPEECH_COMMAND_ENABLE = "key_speech_command_enable";
    static final String KEY_SPEECH_DOUTU_MODE_OPEN = "key_speech_doutu_mode_open";
    static final String KEY_SPEECH_INDIVIDUAL = "key_speech_individual";
    static final String KEY_SPEECH_KEYBOARD_MODE = "key_speech_keyboard_mode";
    static final String KEY_SPEECH_LAN_CHANGED_IN_TRANLATE_WORKING = "key_speech_lan_changed_in_tranlate_working";
    static final String KEY_SPEECH_MUSIC_MUTE = "key_speech_music_mute";
    static final String KEY_SPLIT_MODE_EXCHANGE_ENABLE = "key_split_mode_exchange_enable";
    static final String KEY_TEXT_TRANSLATE_ENABLED = "key_text_translate_enabled";
    static final String KEY_TEXT_TRANSLATE_ON = "key_text_translate_on";
    static final String KEY_TEXT_TRANSLATE_WORKING = "key_text_translate_working";
    static final String KEY_TRADITIONAL_CHINESE = "key_traditional_chinese";
    static final String KEY_USE_EARTH_HOT_KEY = "key_use_earth_hot_key";
    static final String KEY_USER_CORRECTION_ENABLE = "key_user_correction_enable";
    static final String KEY_VOICE_ASSIST_SWITCH = "key_voice_assist_switch";
    static final String KEY_VOICE_SEARCH_SETTINGS_ENABLE = "key_voice_search_settings_enable";
    static final String KEY_VOICE_SEARCH_SETTINGS_OPEN = "key_voice_search_settings_open";
    static final String KEY_XIAO_MI_CHANNEL = "key_xiao_mi_channel";
    /**
     * A separate key from KEY_DISCOUNT_SHOPPING_ENABLE; the two flags are stored and changed
     * independently.
     */
    static final String KEY_DISCOUNT_SHOPPING_AD_ENABLE = "key_discount_shopping_ad_enable";
    static final String KEY_ENGLISH_DICT_ON = "key_english_dict_on";
    static final String KEY_FLOAT_HKB_USED = "key_float_hkb_used";
    static final String KEY_GIVE_ME_PRAISE_CLICKED = "key_give_me_praise_clicked";
    static final String KEY_KEY_ADAPTER_HEIGHT = "key_key_adapter_height";
    static final String KEY_KEY_ADAPTER_HEIGHT_LAND = "key_key_adapter_height_land";
    static final String KEY_KEY_ADAPTER_HEIGHT_SINGLE = "key_key_adapter_height_single";
    static final String KEY_SPEECH_MULTI_CANIDATE = "key_speech_multi_canidate";
    static final String KEY_TEMP_FLOAT_WINDOW_ENABLE = "key_temp_float_window_enable";
    static final String KEY_UI_MODE = "key_ui_mode";
    /**
     * Base names only: the floating width accessors append "_other" for the non-main user, so each
     * orientation has two stored widths.
     */
    static final String KEY_LAND_FLOAT_KEYBOARD_WIDTH = "key_land_float_keyboard_width";
    static final String KEY_PORT_FLOAT_KEYBOARD_WIDTH = "key_port_float_keyboard_width";
    /**
     * Base names shared by docked and floating heights. heightKey appends "_float" and, for the
     * non-main user, "_other", giving up to three stored heights per orientation.
     */
    static final String KEY_LAND_KEYBOARD_HEIGHT = "key_land_keyboard_height";
    static final String KEY_PORT_KEYBOARD_HEIGHT = "key_port_keyboard_height";
    /**
     * Read by the two clipboard candidate switches at the end of the class, which fall back to
     * true rather than false.
     */
    static final String KEY_CLIP_CAND_READ_SWITCH = "key_clip_cand_read_switch";
    static final String KEY_CLIP_CAND_TRANS_SWITCH = "key_clip_cand_trans_switch";

    /**
     * Maps each caller's listener to the wrapper given to the store, so unregistering can remove
     * that same wrapper.
     */
    private static final Map<OnOutConfigListener, OnConfigListener> sListenerMap = Collections.synchronizedMap(new HashMap<OnOutConfigListener, OnConfigListener>());

    /**
     * Subscribes listener to changes of the given keys in this channel; a null listener is
     * ignored. Registering the same listener again first removes its earlier wrapper from the
     * store. The new key list then replaces the old one rather than merging with it, and the
     * repeated call leaves a single wrapper attached for that listener.
     */
    public static void registerDataListener(List<String> keys, OnOutConfigListener listener) {
        if (listener != null) {
            // A fresh wrapper on each call. Through these methods the store is handed only
            // wrappers, never the caller's object.
            OnConfigListener wrapper = new OnConfigListener(listener);
            // put returns the wrapper from an earlier registration of an equal listener, or null
            // the first time. HashMap matches keys with the listener's equals and hashCode.
            OnConfigListener previous = sListenerMap.put(listener, wrapper);
            if (previous != null) {
                ConfigStorage.removeListener(CH, previous);
            }
            // Added only after any old wrapper is gone, so a repeated call does not leave both
            // wrappers attached.
            ConfigStorage.addListener(CH, keys, wrapper);
        }
    }

    /**
     * Detaches a listener added through registerDataListener. A null listener, or one never
     * registered, is a no-op, and a second call for the same listener finds no map entry and does
     * nothing.
     */
    public static void unregisterDataListener(OnOutConfigListener listener) {
        if (listener != null) {
            // Removing the map entry hands back the exact wrapper object that was given to
            // addListener, which is the object the store must drop.
            OnConfigListener wrapper = sListenerMap.remove(listener);
            if (wrapper != null) {
                ConfigStorage.removeListener(CH, wrapper);
            }
        }
    }

    /**
     * Reports presence rather than value, so it can tell a key saved as false or 0 from one that
     * was never written or was deleted by remove or by a null setString.
     */
    public static boolean contains(String key) {
        return ConfigStorage.contains(CH, key);
    }

    /**
     * After removal, each typed getter falls back to the default it passes. For example,
     * getLandKeyboardHeightScale returns 1.0 again and getAccountAutoBackupItems returns null.
     */
    public static void remove(String key) {
        ConfigStorage.remove(CH, key);
    }

    /**
     * The one-argument form falls back to null; use the two-argument form when the caller needs a
     * non-null result.
     */
    public static String getString(String key) {
        return ConfigStorage.getString(CH, key, null);
    }

    public static String getString(String key, String defaultValue) {
        return ConfigStorage.getString(CH, key, defaultValue);
    }

    /**
     * Falls back to false. The typed boolean accessors all state their fallback explicitly through
     * the two-argument form instead.
     */
    public static boolean getBoolean(String key) {
        return ConfigStorage.getBoolean(CH, key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return ConfigStorage.getBoolean(CH, key, defaultValue);
    }

    /**
     * Unlike getString and getBoolean, the numeric getters have no one-argument form, so every
     * caller has to state its fallback.
     */
    public static int getInt(String key, int defaultValue) {
        return ConfigStorage.getInt(CH, key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return ConfigStorage.getLong(CH, key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return ConfigStorage.getFloat(CH, key, defaultValue);
    }

    /**
     * A null value deletes the key, so a later read returns that getter's fallback rather than a
     * stored null. An empty string is not null, so it is stored as given.
     */
    public static void setString(String key, String value) {
        if (value == null) {
            ConfigStorage.remove(CH, key);
        } else {
            ConfigStorage.putString(CH, key, value);
        }
    }

    /**
     * The primitive setters have no delete path; call remove to send a key back to its getter's
     * fallback.
     */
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
     * Despite the "can" name, this is a plain read of the stored flag and is false while unset.
     */
    public static boolean canShowSuggestions() {
        return getBoolean(KEY_SHOW_SUGGESTIONS, false);
    }

    /**
     * Writes the same key canShowSuggestions reads; there is no other logic around it.
     */
    public static void setShowSuggestions(boolean value) {
        setBoolean(KEY_SHOW_SUGGESTIONS, value);
    }

    /**
     * Null while unset or after setAccountAutoBackupItems(null), since that call deletes the key.
     */
    public static String getAccountAutoBackupItems() {
        return getString(KEY_ACCOUNT_AUTO_BACKUP_ITEMS, null);
    }

    public static void setAccountAutoBackupItems(String value) {
        setString(KEY_ACCOUNT_AUTO_BACKUP_ITEMS, value);
    }

    /**
     * Falls back to 0; setAccountAutoBackupStatus stores any int as given, with no range check.
     */
    public static int getAccountAutoBackupStatus() {
        return getInt(KEY_ACCOUNT_AUTO_BACKUP_STATUS, 0);
    }

    public static void setAccountAutoBackupStatus(int value) {
        setInt(KEY_ACCOUNT_AUTO_BACKUP_STATUS, value);
    }

    /**
     * Falls back to 0 while unset.
     */
    public static int getAitalkNetMode() {
        return getInt(KEY_AITALK_NET_MODE, 0);
    }

    public static void setAitalkNetMode(int value) {
        setInt(KEY_AITALK_NET_MODE, value);
    }

    public static boolean getAutoOptimizeContacts() {
        return getBoolean(KEY_AUTO_OPTIMIZE_CONTACTS, false);
    }

    public static void setAutoOptimizeContacts(boolean value) {
        setBoolean(KEY_AUTO_OPTIMIZE_CONTACTS, value);
    }

    /**
     * The comment, discuss and post assistant states are three separate int keys, each falling
     * back to 0; writing one leaves the other two as they were.
     */
    public static int getAutoShowStateOfCommentAssistant() {
        return getInt(KEY_AUTO_SHOW_STATE_OF_COMMENT_ASSISTANT, 0);
    }

    public static void setAutoShowStateOfCommentAssistant(int value) {
        setInt(KEY_AUTO_SHOW_STATE_OF_COMMENT_ASSISTANT, value);
    }

    public static int getAutoShowStateOfDiscussAssistant() {
        return getInt(KEY_AUTO_SHOW_STATE_OF_DISCUSS_ASSISTANT, 0);
    }

    public static void setAutoShowStateOfDiscussAssistant(int value) {
        setInt(KEY_AUTO_SHOW_STATE_OF_DISCUSS_ASSISTANT, value);
    }

    public static int getAutoShowStateOfPostAssistant() {
        return getInt(KEY_AUTO_SHOW_STATE_OF_POST_ASSISTANT, 0);
    }

    public static void setAutoShowStateOfPostAssistant(int value) {
        setInt(KEY_AUTO_SHOW_STATE_OF_POST_ASSISTANT, value);
    }

    /**
     * The only setting in the class kept as a long; it reads 0 while unset.
     */
    public static long getCarouselThemeUpdateInterval() {
        return getLong(KEY_CAROUSEL_THEME_UPDATE_INTERVAL, 0L);
    }

    public static void setCarouselThemeUpdateInterval(long value) {
        setLong(KEY_CAROUSEL_THEME_UPDATE_INTERVAL, value);
    }

    /**
     * Kept as an int, unlike the carousel interval above, so it is limited to int's range.
     */
    public static int getCheckNewVersionInterval() {
        return getInt(KEY_CHECK_NEW_VERSION_INTERVAL, 0);
    }

    public static void setCheckNewVersionInterval(int value) {
        setInt(KEY_CHECK_NEW_VERSION_INTERVAL, value);
    }

    /**
     * Null while unset; setDeletedAssetsThemes(null) clears the key rather than storing null.
     */
    public static String getDeletedAssetsThemes() {
        return getString(KEY_DELETED_ASSETS_THEMES, null);
    }

    public static void setDeletedAssetsThemes(String value) {
        setString(KEY_DELETED_ASSETS_THEMES, value);
    }

    public static int getDictAutoBackupSetting() {
        return getInt(KEY_DICT_AUTO_BACKUP_SETTING, 0);
    }

    public static void setDictAutoBackupSetting(int value) {
        setInt(KEY_DICT_AUTO_BACKUP_SETTING, value);
    }

    /**
     * Falls back to 0, whereas getEngineEmojiInput below falls back to -1.
     */
    public static int getEngineEmojiAssociate() {
        return getInt(KEY_ENGINE_EMOJI_ASSOCIATE, 0);
    }

    public static void setEngineEmojiAssociate(int value) {
        setInt(KEY_ENGINE_EMOJI_ASSOCIATE, value);
    }

    /**
     * Falls back to -1 rather than 0, so an unset key can be told apart from a stored 0.
     */
    public static int getEngineEmojiInput() {
        return getInt(KEY_ENGINE_EMOJI_INPUT, -1);
    }

    public static void setEngineEmojiInput(int value) {
        setInt(KEY_ENGINE_EMOJI_INPUT, value);
    }

    /**
     * Both ratio pairs fall back to 0f. X and Y are separate keys written by separate calls, so a
     * reader can see a new X with an old Y between the two setter calls.
     */
    public static float getFloatHkbCandidateRatioX() {
        return getFloat(KEY_FLOAT_HKB_CANDIDATE_RATIO_X, 0f);
    }

    public static void setFloatHkbCandidateRatioX(float value) {
        setFloat(KEY_FLOAT_HKB_CANDIDATE_RATIO_X, value);
    }

    public static float getFloatHkbCandidateRatioY() {
        return getFloat(KEY_FLOAT_HKB_CANDIDATE_RATIO_Y, 0f);
    }

    public static void setFloatHkbCandidateRatioY(float value) {
        setFloat(KEY_FLOAT_HKB_CANDIDATE_RATIO_Y, value);
    }

    /**
     * The setting ratios are stored apart from the candidate ratios above; updating one pair
     * leaves the other pair unchanged.
     */
    public static float getFloatHkbSettingRatioX() {
        return getFloat(KEY_FLOAT_HKB_SETTING_RATIO_X, 0f);
    }

    public static void setFloatHkbSettingRatioX(float value) {
        setFloat(KEY_FLOAT_HKB_SETTING_RATIO_X, value);
    }

    public static float getFloatHkbSettingRatioY() {
        return getFloat(KEY_FLOAT_HKB_SETTING_RATIO_Y, 0f);
    }

    public static void setFloatHkbSettingRatioY(float value) {
        setFloat(KEY_FLOAT_HKB_SETTING_RATIO_Y, value);
    }

    /**
     * Falls back to 0; any int passed to setFuzzyRule is stored unchanged.
     */
    public static int getFuzzyRule() {
        return getInt(KEY_FUZZY_RULE, 0);
    }

    public static void setFuzzyRule(int value) {
        setInt(KEY_FUZZY_RULE, value);
    }

    /**
     * Null while unset; a null write deletes the key.
     */
    public static String getGameKeyboardDisablePresetOrConfiguredPackages() {
        return getString(KEY_GAME_KEYBOARD_DISABLE_PRESET_OR_CONFIGURED_PACKAGES, null);
    }

    public static void setGameKeyboardDisablePresetOrConfiguredPackages(String value) {
        setString(KEY_GAME_KEYBOARD_DISABLE_PRESET_OR_CONFIGURED_PACKAGES, value);
    }

    /**
     * No typed setter exists here. Within this package, the generic setInt with this key is the
     * route to change it.
     */
    public static int getHardKeyboardZh2EnKeymap() {
        return getInt(KEY_HARD_KEYBOARD_ZH2_EN_KEYMAP, 0);
    }

    public static int getHcrAreaSetting() {
        return getInt(KEY_HCR_AREA_SETTING, 0);
    }

    public static void setHcrAreaSetting(int value) {
        setInt(KEY_HCR_AREA_SETTING, value);
    }

    /**
     * The getter's own fallback is 0, while SettingInitDefault registers an opaque colour default
     * for this same key.
     */
    public static int getHcrBrushColor() {
        return getInt(KEY_HCR_BRUSH_COLOR, 0);
    }

    public static void setHcrBrushColor(int value) {
        setInt(KEY_HCR_BRUSH_COLOR, value);
    }

    public static int getHcrBrushEffect() {
        return getInt(KEY_HCR_BRUSH_EFFECT, 0);
    }

    public static void setHcrBrushEffect(int value) {
        setInt(KEY_HCR_BRUSH_EFFECT, value);
    }

    public static int getHcrCloudSetting() {
        return getInt(KEY_HCR_CLOUD_SETTING, 0);
    }

    public static void setHcrCloudSetting(int value) {
        setInt(KEY_HCR_CLOUD_SETTING, value);
    }

    /**
     * Falls back to 0 while unset.
     */
    public static int getHcrFinishDelayed() {
        return getInt(KEY_HCR_FINISH_DELAYED, 0);
    }

    public static void setHcrFinishDelayed(int value) {
        setInt(KEY_HCR_FINISH_DELAYED, value);
    }

    public static int getHcrFloatKeyboardSetting() {
        return getInt(KEY_HCR_FLOAT_KEYBOARD_SETTING, 0);
    }

    public static void setHcrFloatKeyboardSetting(int value) {
        setInt(KEY_HCR_FLOAT_KEYBOARD_SETTING, value);
    }

    public static int getHcrKeyboardSetting() {
        return getInt(KEY_HCR_KEYBOARD_SETTING, 0);
    }

    public static void setHcrKeyboardSetting(int value) {
        setInt(KEY_HCR_KEYBOARD_SETTING, value);
    }

    /**
     * Stored apart from the engine variant below, so setHcrRecgManner does not change
     * getHcrRecgMannerForEngine.
     */
    public static int getHcrRecgManner() {
        return getInt(KEY_HCR_RECG_MANNER, 0);
    }

    public static void setHcrRecgManner(int value) {
        setInt(KEY_HCR_RECG_MANNER, value);
    }

    /**
     * No setter here; this value lives under its own key, separate from KEY_HCR_RECG_MANNER.
     */
    public static int getHcrRecgMannerForEngine() {
        return getInt(KEY_HCR_RECG_MANNER_FOR_ENGINE, 0);
    }

    /**
     * Read-only through this class and falls back to 0; only the generic setInt with this key
     * changes it from here.
     */
    public static int getImeModeType() {
        return getInt(KEY_IME_MODE_TYPE, 0);
    }

    public static int getInputDisplayStyle() {
        return getInt(KEY_INPUT_DISPLAY_STYLE, 0);
    }

    public static void setInputDisplayStyle(int value) {
        setInt(KEY_INPUT_DISPLAY_STYLE, value);
    }

    public static int getKeyCapitalType() {
        return getInt(KEY_KEY_CAPITAL_TYPE, 0);
    }

    public static void setKeyCapitalType(int value) {
        setInt(KEY_KEY_CAPITAL_TYPE, value);
    }

    /**
     * The scale falls back to 1.0, the neutral scale, while the matching offsets fall back to 0.
     */
    public static float getLandKeyboardHeightScale() {
        return getFloat(KEY_LAND_KEYBOARD_HEIGHT_SCALE, 1.0f);
    }

    public static void setLandKeyboardHeightScale(float value) {
        setFloat(KEY_LAND_KEYBOARD_HEIGHT_SCALE, value);
    }

    /**
     * Falls back to 0, meaning no offset; negative values are stored as given.
     */
    public static int getLandKeyboardHeightYOffset() {
        return getInt(KEY_LAND_KEYBOARD_HEIGHT_Y_OFFSET, 0);
    }

    public static void setLandKeyboardHeightYOffset(int value) {
        setInt(KEY_LAND_KEYBOARD_HEIGHT_Y_OFFSET, value);
    }

    /**
     * The width factor falls back to 1.0. Landscape and portrait widths are separate keys, so
     * changing one orientation does not move the other.
     */
    public static float getLandKeyboardWidth() {
        return getFloat(KEY_LAND_KEYBOARD_WIDTH, 1.0f);
    }

    public static void setLandKeyboardWidth(float value) {
        setFloat(KEY_LAND_KEYBOARD_WIDTH, value);
    }

    public static int getLandKeyboardWidthXOffset() {
        return getInt(KEY_LAND_KEYBOARD_WIDTH_X_OFFSET, 0);
    }

    public static void setLandKeyboardWidthXOffset(int value) {
        setInt(KEY_LAND_KEYBOARD_WIDTH_X_OFFSET, value);
    }

    /**
     * Stored apart from KEY_SEPARATE_KEYBOARD_MARGIN_BOTTOM, so a value saved for one does not
     * carry over to the other.
     */
    public static int getLandSeparateKeyboardMarginBottom() {
        return getInt(KEY_LAND_SEPARATE_KEYBOARD_MARGIN_BOTTOM, 0);
    }

    /** Saves the margin; the write is queued, so it always reports true. */
    public static boolean setLandSeparateKeyboardMarginBottom(int value) {
        setInt(KEY_LAND_SEPARATE_KEYBOARD_MARGIN_BOTTOM, value);
        return true;
    }

    public static int getLanguageLayout() {
        return getInt(KEY_LANGUAGE_LAYOUT, 0);
    }

    public static void setLanguageLayout(int value) {
        setInt(KEY_LANGUAGE_LAYOUT, value);
    }

    /**
     * No setter here; it falls back to 0 while unset.
     */
    public static int getLastSingleHandStyle() {
        return getInt(KEY_LAST_SINGLE_HAND_STYLE, 0);
    }

    /**
     * Falls back to 0 while never written.
     */
    public static int getLastVersion() {
        return getInt(KEY_LAST_VERSION, 0);
    }

    public static void setLastVersion(int value) {
        setInt(KEY_LAST_VERSION, value);
    }

    /**
     * A separate key from KEY_LAST_VERSION; setLastVersion leaves this value unchanged.
     */
    public static int getLastVersionForDeleteTheme() {
        return getInt(KEY_LAST_VERSION_FOR_DELETE_THEME, 0);
    }

    public static void setLastVersionForDeleteTheme(int value) {
        setInt(KEY_LAST_VERSION_FOR_DELETE_THEME, value);
    }

    /**
     * No setter here; it falls back to 0.
     */
    public static int getLayoutID() {
        return getInt(KEY_LAYOUT_ID, 0);
    }

    /**
     * No setter here; it falls back to 0.
     */
    public static int getOcrStatus() {
        return getInt(KEY_OCR_STATUS, 0);
    }

    public static int getPVoice() {
        return getInt(KEY_P_VOICE, 0);
    }

    public static void setPVoice(int value) {
        setInt(KEY_P_VOICE, value);
    }

    public static int getPersionalizeSpeechSetting() {
        return getInt(KEY_PERSIONALIZE_SPEECH_SETTING, 0);
    }

    public static void setPersionalizeSpeechSetting(int value) {
        setInt(KEY_PERSIONALIZE_SPEECH_SETTING, value);
    }

    /**
     * A counter that falls back to 0. There is no increment method, so callers read it, add to it
     * and write it back themselves.
     */
    public static int getPhraseSettingGuideShowTimes() {
        return getInt(KEY_PHRASE_SETTING_GUIDE_SHOW_TIMES, 0);
    }

    public static void setPhraseSettingGuideShowTimes(int value) {
        setInt(KEY_PHRASE_SETTING_GUIDE_SHOW_TIMES, value);
    }

    /**
     * Its setter is setPinyinCloud near the end of the class; there is no setPinyinCloudSetting.
     */
    public static int getPinyinCloudSetting() {
        return getInt(KEY_PINYIN_CLOUD_SETTING, 0);
    }

    /**
     * Falls back to 1.0 like the landscape scale; the two orientations are separate keys.
     */
    public static float getPortKeyboardHeightScale() {
        return getFloat(KEY_PORT_KEYBOARD_HEIGHT_SCALE, 1.0f);
    }

    public static void setPortKeyboardHeightScale(float value) {
        setFloat(KEY_PORT_KEYBOARD_HEIGHT_SCALE, value);
    }

    public static int getPortKeyboardHeightYOffset() {
        return getInt(KEY_PORT_KEYBOARD_HEIGHT_Y_OFFSET, 0);
    }

    public static void setPortKeyboardHeightYOffset(int value) {
        setInt(KEY_PORT_KEYBOARD_HEIGHT_Y_OFFSET, value);
    }

    /**
     * Falls back to 1.0; this portrait key is independent of getLandKeyboardWidth.
     */
    public static float getPortKeyboardWidth() {
        return getFloat(KEY_PORT_KEYBOARD_WIDTH, 1.0f);
    }

    public static void setPortKeyboardWidth(float value) {
        setFloat(KEY_PORT_KEYBOARD_WIDTH, value);
    }

    public static int getPortKeyboardWidthXOffset() {
        return getInt(KEY_PORT_KEYBOARD_WIDTH_X_OFFSET, 0);
    }

    public static void setPortKeyboardWidthXOffset(int value) {
        setInt(KEY_PORT_KEYBOARD_WIDTH_X_OFFSET, value);
    }

    /**
     * Null while unset; setPreviousSeparateKeyboardSkin(null) deletes the key.
     */
    public static String getPreviousSeparateKeyboardSkin() {
        return getString(KEY_PREVIOUS_SEPARATE_KEYBOARD_SKIN, null);
    }

    public static void setPreviousSeparateKeyboardSkin(String value) {
        setString(KEY_PREVIOUS_SEPARATE_KEYBOARD_SKIN, value);
    }

    /**
     * Falls back to 0; this key is separate from the landscape margin.
     */
    public static int getSeparateKeyboardMarginBottom() {
        return getInt(KEY_SEPARATE_KEYBOARD_MARGIN_BOTTOM, 0);
    }

    /** Saves the margin; the write is queued, so it always reports true. */
    public static boolean setSeparateKeyboardMarginBottom(int value) {
        setInt(KEY_SEPARATE_KEYBOARD_MARGIN_BOTTOM, value);
        return true;
    }

    /**
     * Falls back to 0 while unset.
     */
    public static int getShuangpinSetting() {
        return getInt(KEY_SHUANGPIN_SETTING, 0);
    }

    public static void setShuangpinSetting(int value) {
        setInt(KEY_SHUANGPIN_SETTING, value);
    }

    public static int getSkinChangeCheckInterval() {
        return getInt(KEY_SKIN_CHANGE_CHECK_INTERVAL, 0);
    }

    public static void setSkinChangeCheckInterval(int value) {
        setInt(KEY_SKIN_CHANGE_CHECK_INTERVAL, value);
    }

    public static int getSkinChangeNetKey() {
        return getInt(KEY_SKIN_CHANGE_NET_KEY, 0);
    }

    public static void setSkinChangeNetKey(int value) {
        setInt(KEY_SKIN_CHANGE_NET_KEY, value);
    }

    public static boolean getSpaceSpeechAutoSend() {
        return getBoolean(KEY_SPACE_SPEECH_AUTO_SEND, false);
    }

    public static void setSpaceSpeechAutoSend(boolean value) {
        setBoolean(KEY_SPACE_SPEECH_AUTO_SEND, value);
    }

    /**
     * Falls back to -1 rather than 0, so an unset mode is distinguishable from a stored 0.
     */
    public static int getSpaceSpeechMode() {
        return getInt(KEY_SPACE_SPEECH_MODE, -1);
    }

    public static void setSpaceSpeechMode(int value) {
        setInt(KEY_SPACE_SPEECH_MODE, value);
    }

    /**
     * A counter that falls back to 0, with no increment helper; callers read, add and write back.
     */
    public static int getSpeechBoardIconClickTimes() {
        return getInt(KEY_SPEECH_BOARD_ICON_CLICK_TIMES, 0);
    }

    public static void setSpeechBoardIconClickTimes(int value) {
        setInt(KEY_SPEECH_BOARD_ICON_CLICK_TIMES, value);
    }

    /**
     * Its setter is setSpeechDoutCount near the end of the class.
     */
    public static int getSpeechDoutuCount() {
        return getInt(KEY_SPEECH_DOUTU_COUNT, 0);
    }

    /**
     * Stored as an int despite the Enable in its name. It falls back to 0 and is written through
     * setSpeechProgressiveEnable(int).
     */
    public static int getSpeechProgressiveEnable() {
        return getInt(KEY_SPEECH_PROGRESSIVE_ENABLE, 0);
    }

    public static void setSpeechProgressiveEnable(int value) {
        setInt(KEY_SPEECH_PROGRESSIVE_ENABLE, value);
    }

    public static boolean getTaoBaoOneKeyGoSettings() {
        return getBoolean(KEY_TAO_BAO_ONE_KEY_GO_SETTINGS, false);
    }

    public static void setTaoBaoOneKeyGoSettings(boolean value) {
        setBoolean(KEY_TAO_BAO_ONE_KEY_GO_SETTINGS, value);
    }

    public static int getTranslateMode() {
        return getInt(KEY_TRANSLATE_MODE, 0);
    }

    public static void setTranslateMode(int value) {
        setInt(KEY_TRANSLATE_MODE, value);
    }

    /**
     * Null while unset; a null write deletes the key.
     */
    public static String getUseDefThemeId() {
        return getString(KEY_USE_DEF_THEME_ID, null);
    }

    public static void setUseDefThemeId(String value) {
        setString(KEY_USE_DEF_THEME_ID, value);
    }

    public static int getUserExperienceSetting() {
        return getInt(KEY_USER_EXPERIENCE_SETTING, 0);
    }

    public static void setUserExperienceSetting(int value) {
        setInt(KEY_USER_EXPERIENCE_SETTING, value);
    }

    public static boolean getUserPhraseShowAll() {
        return getBoolean(KEY_USER_PHRASE_SHOW_ALL, false);
    }

    public static void setUserPhraseShowAll(boolean value) {
        setBoolean(KEY_USER_PHRASE_SHOW_ALL, value);
    }

    /**
     * Falls back to an empty string rather than null. There is no setter here; setString with this
     * key is the route to change it.
     */
    public static String getUserProcessPoetryId() {
        return getString(KEY_USER_PROCESS_POETRY_ID, "");
    }

    /**
     * Falls back to 0f while unset.
     */
    public static float getVadCheckTime() {
        return getFloat(KEY_VAD_CHECK_TIME, 0f);
    }

    public static void setVadCheckTime(float value) {
        setFloat(KEY_VAD_CHECK_TIME, value);
    }

    public static boolean getYueTranslateOn() {
        return getBoolean(KEY_YUE_TRANSLATE_ON, false);
    }

    public static void setYueTranslateOn(boolean value) {
        setBoolean(KEY_YUE_TRANSLATE_ON, value);
    }

    public static boolean isAssociativeWordUnfoldEnable() {
        return getBoolean(KEY_ASSOCIATIVE_WORD_UNFOLD_ENABLE, false);
    }

    public static void setAssociativeWordUnfoldEnable(boolean value) {
        setBoolean(KEY_ASSOCIATIVE_WORD_UNFOLD_ENABLE, value);
    }

    public static boolean isAutoAddSpaceEnable() {
        return getBoolean(KEY_AUTO_ADD_SPACE_ENABLE, false);
    }

    public static void setAutoAddSpaceEnable(boolean value) {
        setBoolean(KEY_AUTO_ADD_SPACE_ENABLE, value);
    }

    /**
     * Its setter is setAutoReadMode near the end of the class.
     */
    public static boolean isAutoRead() {
        return getBoolean(KEY_AUTO_READ, false);
    }

    public static boolean isBalloonEnable() {
        return getBoolean(KEY_BALLOON_ENABLE, false);
    }

    public static void setBalloonEnable(boolean value) {
        setBoolean(KEY_BALLOON_ENABLE, value);
    }

    public static boolean isCandidateLongClickDialogEnabled() {
        return getBoolean(KEY_CANDIDATE_LONG_CLICK_DIALOG_ENABLED, false);
    }

    public static void setCandidateLongClickDialogEnabled(boolean value) {
        setBoolean(KEY_CANDIDATE_LONG_CLICK_DIALOG_ENABLED, value);
    }

    public static boolean isClipBoardCandidateShow() {
        return getBoolean(KEY_CLIP_BOARD_CANDIDATE_SHOW, false);
    }

    public static void setClipBoardCandidateShow(boolean value) {
        setBoolean(KEY_CLIP_BOARD_CANDIDATE_SHOW, value);
    }

    public static boolean isClipBoardFilterSettingOpen() {
        return getBoolean(KEY_CLIP_BOARD_FILTER_SETTING_OPEN, false);
    }

    public static void setClipBoardFilterSettingOpen(boolean value) {
        setBoolean(KEY_CLIP_BOARD_FILTER_SETTING_OPEN, value);
    }

    public static boolean isComposingNewLineEnable() {
        return getBoolean(KEY_COMPOSING_NEW_LINE_ENABLE, false);
    }

    /**
     * A separate key from KEY_SEPARATE_KEYBOARD_ENABLE, so each flag is stored and changed
     * independently.
     */
    public static boolean isCurrentSeparateKeyboard() {
        return getBoolean(KEY_CURRENT_SEPARATE_KEYBOARD, false);
    }

    public static void setCurrentSeparateKeyboard(boolean value) {
        setBoolean(KEY_CURRENT_SEPARATE_KEYBOARD, value);
    }

    public static boolean isCursorChangeAssociateEnable() {
        return getBoolean(KEY_CURSOR_CHANGE_ASSOCIATE_ENABLE, false);
    }

    public static void setCursorChangeAssociateEnable(boolean value) {
        setBoolean(KEY_CURSOR_CHANGE_ASSOCIATE_ENABLE, value);
    }

    public static boolean isCursorMoveSwitchOn() {
        return getBoolean(KEY_CURSOR_MOVE_SWITCH_ON, false);
    }

    public static void setCursorMoveSwitchOn(boolean value) {
        setBoolean(KEY_CURSOR_MOVE_SWITCH_ON, value);
    }

    public static boolean isDarkModeAdaptOpen() {
        return getBoolean(KEY_DARK_MODE_ADAPT_OPEN, false);
    }

    public static void setDarkModeAdaptOpen(boolean value) {
        setBoolean(KEY_DARK_MODE_ADAPT_OPEN, value);
    }

    public static boolean isDiscountShoppingEnable() {
        return getBoolean(KEY_DISCOUNT_SHOPPING_ENABLE, false);
    }

    public static void setDiscountShoppingEnable(boolean value) {
        setBoolean(KEY_DISCOUNT_SHOPPING_ENABLE, value);
    }

    /**
     * A boolean despite "Type" in its name, with no setter here. getDefaultKeyboardHeight reads it
     * first to choose the elderly-mode height steps.
     */
    public static boolean isElderlyModeType() {
        return getBoolean(KEY_ELDERLY_MODE_TYPE, false);
    }

    public static boolean isEnglishAutoCapitalize() {
        return getBoolean(KEY_ENGLISH_AUTO_CAPITALIZE, false);
    }

    public static void setEnglishAutoCapitalize(boolean value) {
        setBoolean(KEY_ENGLISH_AUTO_CAPITALIZE, value);
    }

    public static boolean isGameKeyboardEnabledInPresetOrConfiguredPackagePopShown() {
        return getBoolean(KEY_GAME_KEYBOARD_ENABLED_IN_PRESET_OR_CONFIGURED_PACKAGE_POP_SHOWN, false);
    }

    public static void setGameKeyboardEnabledInPresetOrConfiguredPackagePopShown(boolean value) {
        setBoolean(KEY_GAME_KEYBOARD_ENABLED_IN_PRESET_OR_CONFIGURED_PACKAGE_POP_SHOWN, value);
    }

    /**
     * No setter here; it falls back to false.
     */
    public static boolean isGameKeyboardEnabledInPresetOrConfiguredPackages() {
        return getBoolean(KEY_GAME_KEYBOARD_ENABLED_IN_PRESET_OR_CONFIGURED_PACKAGES, false);
    }

    public static boolean isGameVoiceKeyboardOn() {
        return getBoolean(KEY_GAME_VOICE_KEYBOARD_ON, false);
    }

    /**
     * No setter here; it falls back to false. isXiaoMiChannel below is a separate key.
     */
    public static boolean isGoogleChannel() {
        return getBoolean(KEY_GOOGLE_CHANNEL, false);
    }

    public static boolean isHardkeyboardEnglishInputEnable() {
        return getBoolean(KEY_HARDKEYBOARD_ENGLISH_INPUT_ENABLE, false);
    }

    public static void setHardkeyboardEnglishInputEnable(boolean value) {
        setBoolean(KEY_HARDKEYBOARD_ENGLISH_INPUT_ENABLE, value);
    }

    public static boolean isHcrBrushTextureEnable() {
        return getBoolean(KEY_HCR_BRUSH_TEXTURE_ENABLE, false);
    }

    public static void setHcrBrushTextureEnable(boolean value) {
        setBoolean(KEY_HCR_BRUSH_TEXTURE_ENABLE, value);
    }

    public static boolean isHcrCnEnMixedEnable() {
        return getBoolean(KEY_HCR_CN_EN_MIXED_ENABLE, false);
    }

    public static void setHcrCnEnMixedEnable(boolean value) {
        setBoolean(KEY_HCR_CN_EN_MIXED_ENABLE, value);
    }

    public static boolean isHcrGestureEnable() {
        return getBoolean(KEY_HCR_GESTURE_ENABLE, false);
    }

    public static void setHcrGestureEnable(boolean value) {
        setBoolean(KEY_HCR_GESTURE_ENABLE, value);
    }

    /**
     * Reads KEY_HCR_PROGRESSIVE_SWITCH with a fallback of false, while SettingInitDefault
     * registers true for this key; there is no setter here.
     */
    public static boolean isHcrProgressiveOpen() {
        return getBoolean(KEY_HCR_PROGRESSIVE_SWITCH, false);
    }

    public static boolean isHcrPronunciationTipEnbale() {
        return getBoolean(KEY_HCR_PRONUNCIATION_TIP_ENBALE, false);
    }

    public static void setHcrPronunciationTipEnbale(boolean value) {
        setBoolean(KEY_HCR_PRONUNCIATION_TIP_ENBALE, value);
    }

    public static boolean isHotwordNotificationEnable() {
        return getBoolean(KEY_HOTWORD_NOTIFICATION_ENABLE, false);
    }

    public static void setHotwordNotificationEnable(boolean value) {
        setBoolean(KEY_HOTWORD_NOTIFICATION_ENABLE, value);
    }

    public static boolean isIgnorePeriod() {
        return getBoolean(KEY_IGNORE_PERIOD, false);
    }

    public static void setIgnorePeriod(boolean value) {
        setBoolean(KEY_IGNORE_PERIOD, value);
    }

    public static boolean isKeyboardNewLogoEnable() {
        return getBoolean(KEY_KEYBOARD_NEW_LOGO_ENABLE, false);
    }

    public static void setKeyboardNewLogoEnable(boolean value) {
        setBoolean(KEY_KEYBOARD_NEW_LOGO_ENABLE, value);
    }

    public static boolean isLongSpeechMode() {
        return getBoolean(KEY_LONG_SPEECH_MODE, false);
    }

    public static void setLongSpeechMode(boolean value) {
        setBoolean(KEY_LONG_SPEECH_MODE, value);
    }

    public static boolean isMagicKeyboardOn() {
        return getBoolean(KEY_MAGIC_KEYBOARD_ON, false);
    }

    public static void setMagicKeyboardOn(boolean value) {
        setBoolean(KEY_MAGIC_KEYBOARD_ON, value);
    }

    public static boolean isMemorySingleWordEnable() {
        return getBoolean(KEY_MEMORY_SINGLE_WORD_ENABLE, false);
    }

    public static void setMemorySingleWordEnable(boolean value) {
        setBoolean(KEY_MEMORY_SINGLE_WORD_ENABLE, value);
    }

    public static boolean isModelNamesEnable() {
        return getBoolean(KEY_MODEL_NAMES_ENABLE, false);
    }

    public static void setModelNamesEnable(boolean value) {
        setBoolean(KEY_MODEL_NAMES_ENABLE, value);
    }

    public static boolean isNavigationBarColorAdaptOpen() {
        return getBoolean(KEY_NAVIGATION_BAR_COLOR_ADAPT_OPEN, false);
    }

    public static void setNavigationBarColorAdaptOpen(boolean value) {
        setBoolean(KEY_NAVIGATION_BAR_COLOR_ADAPT_OPEN, value);
    }

    public static boolean isNeedShowFloatKeyboardHint() {
        return getBoolean(KEY_NEED_SHOW_FLOAT_KEYBOARD_HINT, false);
    }

    public static void setNeedShowFloatKeyboardHint(boolean value) {
        setBoolean(KEY_NEED_SHOW_FLOAT_KEYBOARD_HINT, value);
    }

    public static boolean isNightModeEnable() {
        return getBoolean(KEY_NIGHT_MODE_ENABLE, false);
    }

    public static void setNightModeEnable(boolean value) {
        setBoolean(KEY_NIGHT_MODE_ENABLE, value);
    }

    public static boolean isNoMoreUnableToBackupImportedExpressionDialog() {
        return getBoolean(KEY_NO_MORE_UNABLE_TO_BACKUP_IMPORTED_EXPRESSION_DIALOG, false);
    }

    public static void setNoMoreUnableToBackupImportedExpressionDialog(boolean value) {
        setBoolean(KEY_NO_MORE_UNABLE_TO_BACKUP_IMPORTED_EXPRESSION_DIALOG, value);
    }

    public static boolean isNoticeAdRedPacketEnable() {
        return getBoolean(KEY_NOTICE_AD_RED_PACKET_ENABLE, false);
    }

    public static void setNoticeAdRedPacketEnable(boolean value) {
        setBoolean(KEY_NOTICE_AD_RED_PACKET_ENABLE, value);
    }

    public static boolean isOpenAcpVoice() {
        return getBoolean(KEY_OPEN_ACP_VOICE, false);
    }

    public static void setOpenAcpVoice(boolean value) {
        setBoolean(KEY_OPEN_ACP_VOICE, value);
    }

    public static boolean isOpenPersonalizeVoice() {
        return getBoolean(KEY_OPEN_PERSONALIZE_VOICE, false);
    }

    public static void setOpenPersonalizeVoice(boolean value) {
        setBoolean(KEY_OPEN_PERSONALIZE_VOICE, value);
    }

    public static boolean isPadAdapterEnable() {
        return getBoolean(KEY_PAD_ADAPTER_ENABLE, false);
    }

    public static boolean isPersonalRecommendSettingOpen() {
        return getBoolean(KEY_PERSONAL_RECOMMEND_SETTING_OPEN, false);
    }

    public static void setPersonalRecommendSettingOpen(boolean value) {
        setBoolean(KEY_PERSONAL_RECOMMEND_SETTING_OPEN, value);
    }

    public static boolean isPinyinDisplayEditorEnabled() {
        return getBoolean(KEY_PINYIN_DISPLAY_EDITOR_ENABLED, false);
    }

    public static void setPinyinDisplayEditorEnabled(boolean value) {
        setBoolean(KEY_PINYIN_DISPLAY_EDITOR_ENABLED, value);
    }

    public static boolean isPoetryUserProcessed() {
        return getBoolean(KEY_POETRY_USER_PROCESSED, false);
    }

    /**
     * No setter here; it falls back to false.
     */
    public static boolean isProEnInstalled() {
        return getBoolean(KEY_PRO_EN_INSTALLED, false);
    }

    public static boolean isQwertyCorrectionEnable() {
        return getBoolean(KEY_QWERTY_CORRECTION_ENABLE, false);
    }

    public static void setQwertyCorrectionEnable(boolean value) {
        setBoolean(KEY_QWERTY_CORRECTION_ENABLE, value);
    }

    public static boolean isQwertyCorrectionFlagEnable() {
        return getBoolean(KEY_QWERTY_CORRECTION_FLAG_ENABLE, false);
    }

    public static void setQwertyCorrectionFlagEnable(boolean value) {
        setBoolean(KEY_QWERTY_CORRECTION_FLAG_ENABLE, value);
    }

    public static boolean isSKinChangeShakeEnable() {
        return getBoolean(KEY_S_KIN_CHANGE_SHAKE_ENABLE, false);
    }

    public static void setSKinChangeShakeEnable(boolean value) {
        setBoolean(KEY_S_KIN_CHANGE_SHAKE_ENABLE, value);
    }

    public static boolean isSceneSearchAdviceEnable() {
        return getBoolean(KEY_SCENE_SEARCH_ADVICE_ENABLE, false);
    }

    public static void setSceneSearchAdviceEnable(boolean value) {
        setBoolean(KEY_SCENE_SEARCH_ADVICE_ENABLE, value);
    }

    /**
     * Its setter is setmSearchNotificationEnable near the end of the class.
     */
    public static boolean isSearchNotificationEnable() {
        return getBoolean(KEY_SEARCH_NOTIFICATION_ENABLE, false);
    }

    public static boolean isSearchSmartCardEnable() {
        return getBoolean(KEY_SEARCH_SMART_CARD_ENABLE, false);
    }

    public static void setSearchSmartCardEnable(boolean value) {
        setBoolean(KEY_SEARCH_SMART_CARD_ENABLE, value);
    }

    public static boolean isSearchSmartSugSettingsOpen() {
        return getBoolean(KEY_SEARCH_SMART_SUG_SETTINGS_OPEN, false);
    }

    public static void setSearchSmartSugSettingsOpen(boolean value) {
        setBoolean(KEY_SEARCH_SMART_SUG_SETTINGS_OPEN, value);
    }

    public static boolean isSentenceAssociateEnable() {
        return getBoolean(KEY_SENTENCE_ASSOCIATE_ENABLE, false);
    }

    public static void setSentenceAssociateEnable(boolean value) {
        setBoolean(KEY_SENTENCE_ASSOCIATE_ENABLE, value);
    }

    public static boolean isSentenceAssociateIconShow() {
        return getBoolean(KEY_SENTENCE_ASSOCIATE_ICON_SHOW, false);
    }

    public static void setSentenceAssociateIconShow(boolean value) {
        setBoolean(KEY_SENTENCE_ASSOCIATE_ICON_SHOW, value);
    }

    /**
     * Separate from isCurrentSeparateKeyboard; changing this flag does not change the
     * current-keyboard flag.
     */
    public static boolean isSeparateKeyboardEnable() {
        return getBoolean(KEY_SEPARATE_KEYBOARD_ENABLE, false);
    }

    public static void setSeparateKeyboardEnable(boolean value) {
        setBoolean(KEY_SEPARATE_KEYBOARD_ENABLE, value);
    }

    public static boolean isSpaceSelectPredictEnable() {
        return getBoolean(KEY_SPACE_SELECT_PREDICT_ENABLE, false);
    }

    public static void setSpaceSelectPredictEnable(boolean value) {
        setBoolean(KEY_SPACE_SELECT_PREDICT_ENABLE, value);
    }

    public static boolean isSpeechCommandEnable() {
        return getBoolean(KEY_SPEECH_COMMAND_ENABLE, false);
    }

    public static void setSpeechCommandEnable(boolean value) {
        setBoolean(KEY_SPEECH_COMMAND_ENABLE, value);
    }

    public static boolean isSpeechDoutuModeOpen() {
        return getBoolean(KEY_SPEECH_DOUTU_MODE_OPEN, false);
    }

    public static void setSpeechDoutuModeOpen(boolean value) {
        setBoolean(KEY_SPEECH_DOUTU_MODE_OPEN, value);
    }

    /**
     * No setter here; it falls back to false.
     */
    public static boolean isSpeechIndividual() {
        return getBoolean(KEY_SPEECH_INDIVIDUAL, false);
    }

    public static boolean isSpeechKeyboardMode() {
        return getBoolean(KEY_SPEECH_KEYBOARD_MODE, false);
    }

    public static void setSpeechKeyboardMode(boolean value) {
        setBoolean(KEY_SPEECH_KEYBOARD_MODE, value);
    }

    public static boolean isSpeechLanChangedInTranlateWorking() {
        return getBoolean(KEY_SPEECH_LAN_CHANGED_IN_TRANLATE_WORKING, false);
    }

    public static void setSpeechLanChangedInTranlateWorking(boolean value) {
        setBoolean(KEY_SPEECH_LAN_CHANGED_IN_TRANLATE_WORKING, value);
    }

    /**
     * No setter here; it falls back to false.
     */
    public static boolean isSpeechMusicMute() {
        return getBoolean(KEY_SPEECH_MUSIC_MUTE, false);
    }

    public static boolean isSplitModeExchangeEnable() {
        return getBoolean(KEY_SPLIT_MODE_EXCHANGE_ENABLE, false);
    }

    public static void setSplitModeExchangeEnable(boolean value) {
        setBoolean(KEY_SPLIT_MODE_EXCHANGE_ENABLE, value);
    }

    /**
     * Enabled, On and Working are three separate keys, and only On has a setter here; changing one
     * leaves the other two as they were.
     */
    public static boolean isTextTranslateEnabled() {
        return getBoolean(KEY_TEXT_TRANSLATE_ENABLED, false);
    }

    public static boolean isTextTranslateOn() {
        return getBoolean(KEY_TEXT_TRANSLATE_ON, false);
    }

    public static void setTextTranslateOn(boolean value) {
        setBoolean(KEY_TEXT_TRANSLATE_ON, value);
    }

    public static boolean isTextTranslateWorking() {
        return getBoolean(KEY_TEXT_TRANSLATE_WORKING, false);
    }

    public static boolean isTraditionalChinese() {
        return getBoolean(KEY_TRADITIONAL_CHINESE, false);
    }

    public static void setTraditionalChinese(boolean value) {
        setBoolean(KEY_TRADITIONAL_CHINESE, value);
    }

    /**
     * No setter here; it falls back to false.
     */
    public static boolean isUseEarthHotKey() {
        return getBoolean(KEY_USE_EARTH_HOT_KEY, false);
    }

    public static boolean isUserCorrectionEnable() {
        return getBoolean(KEY_USER_CORRECTION_ENABLE, false);
    }

    public static void setUserCorrectionEnable(boolean value) {
        setBoolean(KEY_USER_CORRECTION_ENABLE, value);
    }

    /**
     * Reads KEY_VOICE_ASSIST_SWITCH; its setter is setVoiceAssistdMode.
     */
    public static boolean isVoiceAssistMode() {
        return getBoolean(KEY_VOICE_ASSIST_SWITCH, false);
    }

    public static boolean isVoiceSearchSettingsEnable() {
        return getBoolean(KEY_VOICE_SEARCH_SETTINGS_ENABLE, false);
    }

    /**
     * Stored apart from KEY_VOICE_SEARCH_SETTINGS_ENABLE; neither of the two has a setter here.
     */
    public static boolean isVoiceSearchSettingsOpen() {
        return getBoolean(KEY_VOICE_SEARCH_SETTINGS_OPEN, false);
    }

    public static boolean isXiaoMiChannel() {
        return getBoolean(KEY_XIAO_MI_CHANNEL, false);
    }

    /**
     * Writes KEY_AUTO_READ, the key isAutoRead reads.
     */
    public static void setAutoReadMode(boolean value) {
        setBoolean(KEY_AUTO_READ, value);
    }

    /**
     * There is no getter for this key here. It is a different key from
     * KEY_DISCOUNT_SHOPPING_ENABLE, so it does not change isDiscountShoppingEnable.
     */
    public static void setDiscountShoppingAdEnable(boolean value) {
        setBoolean(KEY_DISCOUNT_SHOPPING_AD_ENABLE, value);
    }

    /**
     * There is no getter for this key in the class.
     */
    public static void setEnglishDictOn(boolean value) {
        setBoolean(KEY_ENGLISH_DICT_ON, value);
    }

    /**
     * There is no getter for this key in the class.
     */
    public static void setFloatHkbUsed(boolean value) {
        setBoolean(KEY_FLOAT_HKB_USED, value);
    }

    public static void setGiveMePraiseClicked(boolean value) {
        setBoolean(KEY_GIVE_ME_PRAISE_CLICKED, value);
    }

    /**
     * The caller supplies the fallback, so the unset value depends on the call site. After
     * removeKeyAdapterHeight the key reads as that fallback again.
     */
    public static int getKeyAdapterHeight(int defaultValue) {
        return getInt(KEY_KEY_ADAPTER_HEIGHT, defaultValue);
    }

    /**
     * Works like getKeyAdapterHeight, but for the single key, which removeKeyAdapterHeightSingle
     * clears.
     */
    public static int getKeyAdapterHeightSingle(int defaultValue) {
        return getInt(KEY_KEY_ADAPTER_HEIGHT_SINGLE, defaultValue);
    }

    public static void setKeyAdapterHeight(int value) {
        setInt(KEY_KEY_ADAPTER_HEIGHT, value);
    }

    /**
     * There is no getter for the landscape value here; removeKeyAdapterHeightLand clears it.
     */
    public static void setKeyAdapterHeightLand(int value) {
        setInt(KEY_KEY_ADAPTER_HEIGHT_LAND, value);
    }

    public static void setKeyAdapterHeightSingle(int value) {
        setInt(KEY_KEY_ADAPTER_HEIGHT_SINGLE, value);
    }

    /**
     * Writes KEY_PINYIN_CLOUD_SETTING, which getPinyinCloudSetting reads.
     */
    public static void setPinyinCloud(int value) {
        setInt(KEY_PINYIN_CLOUD_SETTING, value);
    }

    /**
     * Writes KEY_SPEECH_DOUTU_COUNT, which getSpeechDoutuCount reads.
     */
    public static void setSpeechDoutCount(int value) {
        setInt(KEY_SPEECH_DOUTU_COUNT, value);
    }

    /**
     * There is no getter for this key in the class.
     */
    public static void setSpeechMultiCanidate(boolean value) {
        setBoolean(KEY_SPEECH_MULTI_CANIDATE, value);
    }

    public static void setTempFloatWindowEnable(boolean value) {
        setBoolean(KEY_TEMP_FLOAT_WINDOW_ENABLE, value);
    }

    /**
     * There is no getter for this key in the class.
     */
    public static void setUiMode(int value) {
        setInt(KEY_UI_MODE, value);
    }

    /**
     * Writes KEY_VOICE_ASSIST_SWITCH, which isVoiceAssistMode reads.
     */
    public static void setVoiceAssistdMode(boolean value) {
        setBoolean(KEY_VOICE_ASSIST_SWITCH, value);
    }

    /**
     * Writes KEY_SEARCH_NOTIFICATION_ENABLE, which isSearchNotificationEnable reads.
     */
    public static void setmSearchNotificationEnable(boolean value) {
        setBoolean(KEY_SEARCH_NOTIFICATION_ENABLE, value);
    }

    /**
     * With isMainUser false this reads key_land_float_keyboard_width_other; with true it reads the
     * bare base name. It falls back to 0f, unlike the docked width factors, which fall back to
     * 1.0.
     */
    public static float getLandFloatKeyboardWidth(boolean isMainUser) {
        return getFloat(KEY_LAND_FLOAT_KEYBOARD_WIDTH + userSuffix(isMainUser), 0f);
    }

    /**
     * Builds the key the same way as the getter, so a width saved for one user is never seen by
     * the other.
     */
    public static void setLandFloatKeyboardWidth(float width, boolean isMainUser) {
        setFloat(KEY_LAND_FLOAT_KEYBOARD_WIDTH + userSuffix(isMainUser), width);
    }

    /**
     * Same scheme as the landscape width: "_other" for the non-main user and a fallback of 0f.
     */
    public static float getPortFloatKeyboardWidth(boolean isMainUser) {
        return getFloat(KEY_PORT_FLOAT_KEYBOARD_WIDTH + userSuffix(isMainUser), 0f);
    }

    public static void setPortFloatKeyboardWidth(float width, boolean isMainUser) {
        setFloat(KEY_PORT_FLOAT_KEYBOARD_WIDTH + userSuffix(isMainUser), width);
    }

    /**
     * Height step of the landscape keyboard (DataUtils: 0.05 a step, 0 the neutral height, as the
     * float width's step); the floating keyboard keeps its own step for the main and the other
     * user, by default a phone's landscape step (-3), as it stands at a phone's width; the docked
     * one a single step, by default the one 恢复默认 restores ({@link #getDefaultKeyboardHeight}).
     */
    public static float getLandKeyboardHeight(boolean isFloat, boolean isMainUser) {
        // Docked reads use key_land_keyboard_height, falling back to
        // getDefaultKeyboardHeight(true), which is -3 on a phone outside elderly mode. A floating
        // read for the other user uses key_land_keyboard_height_float_other and falls back to -3.
        // The docked fallback is recomputed on every read, so turning elderly mode on moves an
        // untouched keyboard to -2 while a stored step stays put.
        return getFloat(heightKey(KEY_LAND_KEYBOARD_HEIGHT, isFloat, isMainUser), isFloat ? -3f : getDefaultKeyboardHeight(true));
    }

    /**
     * Uses heightKey with the same flags as the getter, so isMainUser matters only when isFloat is
     * true.
     */
    public static void setLandKeyboardHeight(float height, boolean isFloat, boolean isMainUser) {
        setFloat(heightKey(KEY_LAND_KEYBOARD_HEIGHT, isFloat, isMainUser), height);
    }

    public static float getPortKeyboardHeight(boolean isFloat, boolean isMainUser) {
        // The floating fallback is 0. The docked fallback is getDefaultKeyboardHeight(false): 4 in
        // elderly mode, -10 on a large screen, otherwise 0.
        return getFloat(heightKey(KEY_PORT_KEYBOARD_HEIGHT, isFloat, isMainUser), isFloat ? 0f : getDefaultKeyboardHeight(false));
    }

    /**
     * The docked keyboard's height step that 键盘调节's 恢复默认 restores, and that an untouched
     * keyboard stands at: in elderly mode 4 (landscape -2), on a large screen -10, on a phone 0
     * (landscape -3).
     */
    public static int getDefaultKeyboardHeight(boolean landscape) {
        // Checked first, so elderly mode wins over a large screen: a large screen in elderly mode
        // still gets 4, or -2 in landscape.
        if (isElderlyModeType()) {
            return landscape ? -2 : 4;
        }
        // A null context skips the size check and falls through to the phone steps.
        Context context = AppContextHolder.getAppContext();
        if (context != null && DisplayUtils.isLargeSize(context)) {
            // The same step is used for both orientations on a large screen.
            return -10;
        }
        return landscape ? -3 : 0;
    }

    /**
     * Like setLandKeyboardHeight, docked writes share one key per orientation whatever isMainUser
     * is.
     */
    public static void setPortKeyboardHeight(float height, boolean isFloat, boolean isMainUser) {
        setFloat(heightKey(KEY_PORT_KEYBOARD_HEIGHT, isFloat, isMainUser), height);
    }

    /**
     * The main user adds nothing, so the main user's values live under the bare base names.
     */
    private static String userSuffix(boolean isMainUser) {
        return isMainUser ? "" : "_other";
    }

    /**
     * Docked heights ignore isMainUser and share one key per orientation. Floating heights get
     * "_float" plus the user suffix, so the main user gets key_port_keyboard_height_float and the
     * other user key_port_keyboard_height_float_other.
     */
    private static String heightKey(String base, boolean isFloat, boolean isMainUser) {
        return isFloat ? base + "_float" + userSuffix(isMainUser) : base;
    }

    /**
     * Deleting the key makes getKeyAdapterHeight return its caller's fallback again.
     */
    public static void removeKeyAdapterHeight() {
        remove(KEY_KEY_ADAPTER_HEIGHT);
    }

    /**
     * Clears the landscape value written by setKeyAdapterHeightLand.
     */
    public static void removeKeyAdapterHeightLand() {
        remove(KEY_KEY_ADAPTER_HEIGHT_LAND);
    }

    /**
     * Deleting the key makes getKeyAdapterHeightSingle return its caller's fallback again.
     */
    public static void removeKeyAdapterHeightSingle() {
        remove(KEY_KEY_ADAPTER_HEIGHT_SINGLE);
    }

    /**
     * Falls back to true, unlike the other switches here, so it reads as on until false is stored.
     * There is no setter in this class.
     */
    public static boolean showClipboardCandidateRead() {
        return getBoolean(KEY_CLIP_CAND_READ_SWITCH, true);
    }

    /**
     * Also falls back to true and has no setter here; it is a separate key from the read switch.
     */
    public static boolean showClipboardCandidateTranslate() {
        return getBoolean(KEY_CLIP_CAND_TRANS_SWITCH, true);
    }
}
