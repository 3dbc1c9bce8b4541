/*
 * Static, typed access to one ConfigStorage channel, CH. Each named getter or setter passes its
 * key constant, and for reads its default, to one of the generic getX or setX methods, which call
 * ConfigStorage with CH as the first argument. A null string written through setString deletes the
 * key, so later reads fall back to the getter's default. Keys that end in an underscore are
 * prefixes that methods such as getEmojiSkin complete with an id, giving one stored value per id.
 * registerDataListener and unregisterDataListener share sListenerMap, which remembers the wrapper
 * made for each caller's listener so that the same object can later be taken back out of
 * ConfigStorage.
 */
package com.iflytek.inputmethod.depend.config.settings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.ConfigStorage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Run-time state of the input method (guides shown, counters, last choices, cached ids): the
 * "runconfig" channel of ConfigStorage, kept in inner_preferences.xml. Every getter reads its key
 * with the default the callers expect; listeners registered here hear about changed keys.
 */
public class RunConfig extends RunConfigBase {

    /**
     * Every accessor and listener call in this class passes this one channel name to
     * ConfigStorage, so a key constant below only means something together with it.
     */
    private static final String CH = CH_RUN_CONFIG;

    /**
     * The string value, not the constant's name, is the name a value is saved under. Changing a
     * string leaves data saved earlier under the old name, where no accessor here reads it. For
     * example, KEY_BLUE_TOOTH_CONED_BOARD is saved as key_blue_tooth_coned_board.
     */
    static final String KEY_ABS_SCREEN_HEIGHT = "abs_screen_height";
    static final String KEY_ABS_SCREEN_WIDTH = "abs_screen_width";
    static final String KEY_ACCOUNT_LAST_BACKUP_TIME = "account_last_backup_time";
    static final String KEY_ACCOUNT_LAST_RECOVER_TIME = "account_last_recover_time";
    /**
     * This counter has no plain setter. It moves only by the deltas passed to
     * addCommaAfterSpeechResult, which reads it through getAddCommaAfterSpeechResultCount and
     * writes back the sum.
     */
    static final String KEY_ADD_COMMA_AFTER_SPEECH_RESULT_COUNT = "add_comma_after_speech_result_count";
    static final String KEY_BIU_BIU_STATUS = "biu_biu_status";
    static final String KEY_BIUBIU_CLICK = "biubiu_click";
    static final String KEY_BIUBIU_SERIAL_TAB = "biubiu_serial_tab";
    static final String KEY_BLUE_TOOTH_CLICKED = "blue_tooth_clicked";
    static final String KEY_BX_CONTAINER_I_BUTTON_VIEW_SHOW_TAB = "bx_container_i_button_view_show_tab";
    static final String KEY_CAIDAN_HAS_TIPED = "caidan_has_tiped";
    /**
     * This index is read with -1 as its default, so a carousel that never saved an index reads as
     * -1 and not as a real index 0.
     */
    static final String KEY_CAROUSEL_THEME_CURRENT_BACKGROUND_INDEX = "carousel_theme_current_background_index";
    static final String KEY_CAROUSEL_THEME_ID = "carousel_theme_id";
    static final String KEY_CAROUSEL_THEME_UPDATE_TIME = "carousel_theme_update_time";
    static final String KEY_CHAT_BG_FUNCTION_ENABLE = "chat_bg_function_enable";
    /**
     * Written by putCheckUpdateTime rather than by a setX method, and read by getCheckUpdateTime
     * with default 0L.
     */
    static final String KEY_CHECK_UPDATE_TIME = "check_update_time";
    static final String KEY_CHINESE_LANGUAGE_METHOD = "chinese_language_method";
    static final String KEY_CLICK_SPEECH_TIME = "click_speech_time";
    static final String KEY_CONTACTS_PERMISSION_DENIED_TIMES = "contacts_permission_denied_times";
    static final String KEY_CURRENT_IS_SOUND_TUNING = "current_is_sound_tuning";
    static final String KEY_CURRENT_MUSIC_TYPE = "current_music_type";
    static final String KEY_CURRENT_SKIN_CONTENT_VIBRATE = "current_skin_content_vibrate";
    static final String KEY_CURRENT_SKIN_ID = "current_skin_id";
    static final String KEY_CURRENT_SKIN_SOUND_DELAY = "current_skin_sound_delay";
    static final String KEY_CURRENT_SKIN_TYPE = "current_skin_type";
    static final String KEY_CURRENT_VIBRATE_TYPE = "current_vibrate_type";
    static final String KEY_CUSTOM_NOTICE_CONTENT_STRING = "custom_notice_content_string";
    /**
     * The default caidan and skin volumes have float getters that default to 0f, and this class
     * has no setter for either.
     */
    static final String KEY_DEFAULT_CAIDAN_VOLUME = "default_caidan_volume";
    static final String KEY_DEFAULT_SKIN_VOLUME = "default_skin_volume";
    static final String KEY_DOUTU_TAB_SELECT = "doutu_tab_select";
    static final String KEY_DYNAMIC_PERMISSION_SETTING_VIEW_LAST_REQUEST_TIME = "dynamic_permission_setting_view_last_request_time";
    static final String KEY_DYNAMIC_PERMISSION_SETTING_VIEW_REQUEST_TIMES = "dynamic_permission_setting_view_request_times";
    static final String KEY_ELDERLY_MODE_DIALOG_SHOWED_COUNT = "elderly_mode_dialog_showed_count";
    static final String KEY_EMOJI_TAB_SELECT = "emoji_tab_select";
    static final String KEY_EMOTICON_LAST_TAB = "emoticon_last_tab";
    static final String KEY_EMOTICON_TAB_SELECT = "emoticon_tab_select";
    /**
     * The dictionary ids are held as a single string. Any list format inside it is left to the
     * code that writes and reads it.
     */
    static final String KEY_ENABLE_CLASS_DICT_IDS = "enable_class_dict_ids";
    static final String KEY_ENGLISH_LANGUAGE_METHOD = "english_language_method";
    static final String KEY_ENTER_LAST_SKIN_LOCATION = "enter_last_skin_location";
    static final String KEY_ESR_UPGRADE64_STATUS = "esr_upgrade64_status";
    static final String KEY_EXTERNAL_STORAGE_PERMISSION_DENIED_TIMES = "external_storage_permission_denied_times";
    static final String KEY_FEEDBACK_FETCH_ID = "feedback_fetch_id";
    static final String KEY_FESTIVAL_MAGIC_WORDS_GUIDE_VALUE = "festival_magic_words_guide_value";
    static final String KEY_FLY_POCKET_FROM = "fly_pocket_from";
    static final String KEY_FLY_POCKET_LAST_SHOW_TIME = "fly_pocket_last_show_time";
    static final String KEY_FONT_PURCHASE_TIP_SHOW_COUNT = "font_purchase_tip_show_count";
    static final String KEY_GIF_TAB_SELECT = "gif_tab_select";
    /**
     * Read with -1 as default, so a missing hot switch key is told apart from a stored key value
     * of 0.
     */
    static final String KEY_HOT_SWITCH_KEY = "hot_switch_key";
    static final String KEY_HOTWORD_TIME_STAMP = "hotword_time_stamp";
    static final String KEY_INNER_PHRASE_CURRENT_SEL = "inner_phrase_current_sel";
    static final String KEY_INPUT_LAYOUT = "input_layout";
    /**
     * Despite the word "time", this holds an int count. increaseInputMethodOpenTime adds one to it
     * on each call.
     */
    static final String KEY_INPUT_METHOD_OPENED_TIME = "input_method_opened_time";
    static final String KEY_INPUT_VIEW_POP_STATE = "input_view_pop_state";
    static final String KEY_IS_CUR_TYPING_EN_MODE = "is_cur_typing_en_mode";
    static final String KEY_IS_NAV_ADAPTER_PREF_STATUS_CHANGE = "is_nav_adapter_pref_status_change";
    static final String KEY_IS_NAV_BAR_GUIDE_SHOWN = "is_nav_bar_guide_shown";
    /**
     * Unlike the other stored names, this one starts with key_. The getter and setter use this
     * constant, so the prefix has to stay for data already saved to be found.
     */
    static final String KEY_BLUE_TOOTH_CONED_BOARD = "key_blue_tooth_coned_board";
    static final String KEY_LANGUAGE_LAYOUT_INFO = "language_layout_info";
    static final String KEY_LAST_AD_REQUEST_TIME = "last_ad_request_time";
    static final String KEY_LAST_BACKUP_DICT_NET_TIME = "last_backup_dict_net_time";
    static final String KEY_LAST_BACKUP_SETTING_INTERFACE_TIME = "last_backup_setting_interface_time";
    static final String KEY_LAST_BACKUP_SETTING_LOCAL_TIME = "last_backup_setting_local_time";
    static final String KEY_LAST_BACKUP_SETTING_NET_TIME = "last_backup_setting_net_time";
    static final String KEY_LAST_CHECK_NEW_HOTWORD_TIME = "last_check_new_hotword_time";
    /**
     * The last and current custom candidate notice ids are two separate keys.
     * setCurrentCustomCandNoticeID writes the current one, and setCustomCandNoticeRemovedByUser
     * copies it into this one.
     */
    static final String KEY_LAST_CUSTOM_CAND_NOTICE_ID = "last_custom_cand_notice_id";
    static final String KEY_LAST_MENU_PANEL_ORDER_LOG_COLLECT_TIME = "last_menu_panel_order_log_collect_time";
    static final String KEY_LAST_NEW_FEATURE_SHOWED_VERSION = "last_new_feature_showed_version";
    static final String KEY_LAST_REQUEST_OPERA_AD_TIME = "last_request_opera_ad_time";
    static final String KEY_LAST_REQUEST_OPERATION_TIME = "last_request_operation_time";
    static final String KEY_LAST_REQUEST_OPERATION_TIME_STAMP = "last_request_operation_time_stamp";
    static final String KEY_LAST_SELECT_MUSIC_PANEL = "last_select_music_panel";
    static final String KEY_LAST_SPLASH_REQUEST_TIME = "last_splash_request_time";
    static final String KEY_LAST_SYN_AITALK_CONTACT_TIME = "last_syn_aitalk_contact_time";
    static final String KEY_LAST_SYN_CONTACT_TIME = "last_syn_contact_time";
    static final String KEY_LAST_SYNC_CONTACT_USER_ID = "last_sync_contact_user_id";
    static final String KEY_LAST_TAB_LIGHT_REQUEST_TIME = "last_tab_light_request_time";
    static final String KEY_LAST_TRY_THEME_ID = "last_try_theme_id";
    static final String KEY_LAYOUT_ID = "layout_id";
    /**
     * Read with -1 as default, and written by no method in this class, unlike KEY_LAYOUT_ID, which
     * defaults to 0 and has a setter.
     */
    static final String KEY_LAYOUT_ID_IN_FILE = "layout_id_in_file";
    static final String KEY_LOVERS_LAST_AUTO_DOWNLOAD_SKIN_ID = "lovers_last_auto_download_skin_id";
    static final String KEY_LOVERS_LAST_AUTO_DOWNLOAD_SKIN_TIMEOUT = "lovers_last_auto_download_skin_timeout";
    static final String KEY_LOVERS_LAST_AUTO_DOWNLOAD_SKIN_URL = "lovers_last_auto_download_skin_url";
    static final String KEY_M_MREC_SUB_VER = "m_mrec_sub_ver";
    static final String KEY_MENU_SHOW_COUNT = "menu_show_count";
    static final String KEY_MUSIC_KEYBOARD_ENABLED = "music_keyboard_enabled";
    /**
     * The only float key here whose getter defaults to something other than 0f: it defaults to
     * 0.5f.
     */
    static final String KEY_MUSIC_KEYBOARD_VOLUME = "music_keyboard_volume";
    static final String KEY_MUSIC_SKIN_ENABLED = "music_skin_enabled";
    static final String KEY_MUSIC_SKIN_SWITCH = "music_skin_switch";
    static final String KEY_MUSIC_SKIN_VOLUME = "music_skin_volume";
    static final String KEY_MUSIC_SWITCH = "music_switch";
    static final String KEY_NO_FRIEND_FUNCTION_TYPE = "no_friend_function_type";
    static final String KEY_NO_MUSIC_SKIN_EFFECT = "no_music_skin_effect";
    static final String KEY_OLD_SKIN_LAYOUT_ID = "old_skin_layout_id";
    static final String KEY_ONLINE_CHAT_BG_TIME_STAMP = "online_chat_bg_time_stamp";
    static final String KEY_PHONE_PERMISSION_DENIED_TIMES = "phone_permission_denied_times";
    /**
     * The praise guide counts are kept as one string value. Any map structure inside it is built
     * and parsed by callers.
     */
    static final String KEY_PRAISE_GUIDE_COUNT_MAP = "praise_guide_count_map";
    static final String KEY_RECORD_PERMISSION_DENIED_TIMES = "record_permission_denied_times";
    /**
     * Of the three sentence file path keys, only this one reads as an empty string when absent.
     * The other two read as null.
     */
    static final String KEY_SENTENCE_ASSOCIATE_TRIGGER_WORD_FILE_PATH = "sentence_associate_trigger_word_file_path";
    static final String KEY_SENTENCE_PREDICT_SCENE_RULE_FILE_PATH = "sentence_predict_scene_rule_file_path";
    static final String KEY_SENTENCE_PREDICT_TRIGGER_WORD_DIR_PATH = "sentence_predict_trigger_word_dir_path";
    static final String KEY_SEPARATE_MASK_TOAST_COUNT = "separate_mask_toast_count";
    static final String KEY_SETTINGS_UPDATE_TIME = "settings_update_time";
    static final String KEY_SHOW_SPEECH_SETTING_SUPERSCRIPT = "show_speech_setting_superscript";
    static final String KEY_SOFT_KEYBOARD_FIRST_SHOWED_TIME = "soft_keyboard_first_showed_time";
    static final String KEY_SPACE_BAR_AWAKEN_GUIDE_COUNT = "space_bar_awaken_guide_count";
    static final String KEY_SPACE_BAR_AWAKEN_GUIDE_SHOW_TIME = "space_bar_awaken_guide_show_time";
    static final String KEY_SPACE_BAR_AWAKEN_MODE = "space_bar_awaken_mode";
    static final String KEY_SPACE_BAR_ERROR_AWAKEN_COUNT = "space_bar_error_awaken_count";
    static final String KEY_SPACE_BAR_ERROR_AWAKEN_TIME = "space_bar_error_awaken_time";
    static final String KEY_SPEECH_LANGUAGE_TOAST_COUNT = "speech_language_toast_count";
    static final String KEY_SPEECH_LAST_DOWN_TRAFFIC = "speech_last_down_traffic";
    static final String KEY_SPEECH_LAST_UP_TRAFFIC = "speech_last_up_traffic";
    static final String KEY_SPEECH_LAST_USE_BIGIN_TIME = "speech_last_use_bigin_time";
    static final String KEY_SPEECH_LAST_USE_TIME = "speech_last_use_time";
    static final String KEY_SPEECH_TRAFFIC_MOBILE = "speech_traffic_mobile";
    static final String KEY_SPEECH_TRAFFIC_WIFI = "speech_traffic_wifi";
    static final String KEY_SPEECH_USED_TIME = "speech_used_time";
    static final String KEY_SPEECH_USER_ID = "speech_user_id";
    static final String KEY_TAB_APP_LIGHT_EXPIRE_DAY = "tab_app_light_expire_day";
    static final String KEY_TAB_APP_LIGHT_TIME = "tab_app_light_time";
    static final String KEY_TAB_APP_LIGHT_TOAST = "tab_app_light_toast";
    static final String KEY_TRIGE_ESR_SILENT_DOWN_TIME = "trige_esr_silent_down_time";
    static final String KEY_USER_ACCOUNT_CREATED_TIME = "user_account_created_time";
    static final String KEY_USER_ACCOUNT_IMAGE = "user_account_image";
    static final String KEY_USER_DEF_THEME_ID = "user_def_theme_id";
    static final String KEY_USER_DEF_THEME_PIC_ID = "user_def_theme_pic_id";
    static final String KEY_USER_NICK_NAME = "user_nick_name";
    static final String KEY_USER_PASSWORD = "user_password";
    static final String KEY_USER_PHRASE_CURRENT_SEL = "user_phrase_current_sel";
    static final String KEY_USER_SAVED_NOT_SHOW_MENU_PANEL_ID_IN_NEW_CUSTOM_PAGE = "user_saved_not_show_menu_panel_id_in_new_custom_page";
    /**
     * The V3 "not show" ids and KEY_USER_SAVED_MENU_PANEL_IDS_V3 are different keys, and their
     * getters differ in default: null here, an empty string there.
     */
    static final String KEY_USER_SAVED_NOT_SHOW_MENU_PANEL_IDS_V3 = "user_saved_not_show_menu_panel_ids_v3";
    static final String KEY_VIBRATE_CUSTOM_FRE = "vibrate_custom_fre";
    static final String KEY_VIBRATE_CUSTOM_STRENTH = "vibrate_custom_strenth";
    static final String KEY_VIBRATE_KEYBOARD_AMP = "vibrate_keyboard_amp";
    static final String KEY_VIBRATE_SWITCH = "vibrate_switch";
    /**
     * Read by hasTipEsrUpgrade64Toast and written by setHasTipEsrUpgrade64Toast, so the two method
     * names do not follow the usual is/set pairing.
     */
    static final String KEY_TIP_ESR_UPGRADE64_TOAST = "tip_esr_upgrade64_toast";
    static final String KEY_ACCOUNT_AUTO_BACKUP_DIALOG_SHOWED = "account_auto_backup_dialog_showed";
    static final String KEY_ACCOUNT_AUTO_RECOVER_DIALOG_SHOWED = "account_auto_recover_dialog_showed";
    static final String KEY_AUTO_IGNORE_COMMA = "auto_ignore_comma";
    static final String KEY_BIU_BIU_GUIDE_SHOW = "biu_biu_guide_show";
    static final String KEY_BIU_BIU_RENAME_GUIDE_SHOW = "biu_biu_rename_guide_show";
    static final String KEY_BX_CONTAINER_AI_BUTTON_VIEW_SHOWING = "bx_container_ai_button_view_showing";
    static final String KEY_BX_CONTAINER_SHOW_REPLACE_ENABLE = "bx_container_show_replace_enable";
    static final String KEY_CLICK_GUIDE_CLOSE_HCR = "click_guide_close_hcr";
    /**
     * Read by isClipboardFirstShow and written by setIsClipboardFirstShow.
     */
    static final String KEY_CLIPBOARD_FIRST_SHOW = "clipboard_first_show";
    static final String KEY_CLIPBOARD_LONG_PRESS_GUIDE_SHOWN = "clipboard_long_press_guide_shown";
    static final String KEY_CN_EN_SUPERSCRIPT_SHOWED = "cn_en_superscript_showed";
    static final String KEY_DARK_MODE_ADAPT_CLOSE_SHOWN = "dark_mode_adapt_close_shown";
    static final String KEY_DARK_MODE_OFF_TIP_SHOWN = "dark_mode_off_tip_shown";
    static final String KEY_DARK_MODE_ON_TIP_SHOWN = "dark_mode_on_tip_shown";
    static final String KEY_DEVICE_SUPPORT_HIGH_VIBRATE = "device_support_high_vibrate";
    static final String KEY_EDIT_LONGPRESS_GUIDE_SHOWN = "edit_longpress_guide_shown";
    static final String KEY_ENABLED_SKIN_FORCE_UPDATED = "enabled_skin_force_updated";
    static final String KEY_EXRESSION_GUIDE_SHOW = "exression_guide_show";
    static final String KEY_FIRST_KEY_VIBRATE = "first_key_vibrate";
    static final String KEY_FIRST_VOICE_PERMISSION = "first_voice_permission";
    static final String KEY_FLY_POCKET_HAS_CLICK_OPT = "fly_pocket_has_click_opt";
    static final String KEY_GAME_VOICE_KEYBOARD_SHOWING = "game_voice_keyboard_showing";
    static final String KEY_GET_PERMISSION_SUCCESS = "get_permission_success";
    static final String KEY_HAND_WRITE_SETTING_DIALOG_REF = "hand_write_setting_dialog_ref";
    static final String KEY_KEYBOARD_SA_HCR_MISTAKE_GUIDE_SHOW_IN_ONE_LIFE_CYCLE = "keyboard_sa_hcr_mistake_guide_show_in_one_life_cycle";
    static final String KEY_LAST_CONTACTS_IMPORT_DEL = "last_contacts_import_del";
    static final String KEY_LOVERS_NEWLINE_QUICK_REPLY_GUIDE_SHOWN = "lovers_newline_quick_reply_guide_shown";
    static final String KEY_M_MREC_SPEECH_ENABLE = "m_mrec_speech_enable";
    static final String KEY_MAGIC_KEYBOARD_SHOWING = "magic_keyboard_showing";
    static final String KEY_MODEL_NAMES_USER_OPERATE_CHANGED = "model_names_user_operate_changed";
    static final String KEY_MODEL_NAMES_USER_OPERATE_OPEN = "model_names_user_operate_open";
    static final String KEY_NAVIGATION_ADAPT_SETTING_CHANGED = "navigation_adapt_setting_changed";
    /**
     * Read by isSAUserOperateChanged and written by setSAUserOperateChange. The setter's name
     * drops the final "d".
     */
    static final String KEY_SA_USER_OPERATE_CHANGED = "sa_user_operate_changed";
    static final String KEY_SA_USER_OPERATE_OPEN = "sa_user_operate_open";
    static final String KEY_SEARCH_ADVICE_USER_OPERATE_CHANGED = "search_advice_user_operate_changed";
    static final String KEY_SEARCH_ADVICE_USER_OPERATE_OPEN = "search_advice_user_operate_open";
    static final String KEY_SEARCH_CLOSE_IN_WEB = "search_close_in_web";
    static final String KEY_SEARCH_SUG_GUIDE_SHOWED = "search_sug_guide_showed";
    static final String KEY_SHOULD_COLLECT_SPEECH_ANIM_LOG = "should_collect_speech_anim_log";
    static final String KEY_SHOW_CLEAR_ADVERTISEMENT_ITEM = "show_clear_advertisement_item";
    static final String KEY_SHOW_DEF_CAIDAN_MAX_RECORD_TIME_GUIDE = "show_def_caidan_max_record_time_guide";
    static final String KEY_SHOW_DEFAULT_CAIDAN_GESTURE_TIP_GUIDE = "show_default_caidan_gesture_tip_guide";
    static final String KEY_SHOW_DEFAULT_CAIDAN_SUPERSCRIPT_GUIDE = "show_default_caidan_superscript_guide";
    static final String KEY_SHOW_DEFAULT_CAIDAN_TRY_TIP_GUIDE = "show_default_caidan_try_tip_guide";
    static final String KEY_SHOW_EXP_PICTURE_DOWNLOAD_GUIDE = "show_exp_picture_download_guide";
    static final String KEY_SHOW_SKIN_CHANGE_ENTRANCE_GUIDE = "show_skin_change_entrance_guide";
    static final String KEY_SHOW_SURE_RECORD_AS_CAIDAN_GUIDE = "show_sure_record_as_caidan_guide";
    static final String KEY_SKIN_CHANGE_ENABLE = "skin_change_enable";
    static final String KEY_SKIN_CHANGE_FIRST_ENABLE = "skin_change_first_enable";
    static final String KEY_SKIN_TRY_SHOW = "skin_try_show";
    static final String KEY_SPEECH_DOUTU_MODE_BEFORE_MAGIC_KEYBOARD = "speech_doutu_mode_before_magic_keyboard";
    static final String KEY_SPEECH_USED = "speech_used";
    static final String KEY_STAY_ON_SPEECH_PANEL = "stay_on_speech_panel";
    static final String KEY_TAB_APP_LIGHT = "tab_app_light";
    static final String KEY_TAB_APP_LIGHT_FIRST_INSTALL = "tab_app_light_first_install";
    static final String KEY_THEME_SKIN_ENABLE = "theme_skin_enable";
    /**
     * The stored name begins with setting_ even though it is read by isUserLogin and written by
     * setUserLogin.
     */
    static final String KEY_SETTING_USER_LOGIN = "setting_user_login";
    static final String KEY_USER_REJECT_LOCATION_PERMISSION = "user_reject_location_permission";
    static final String KEY_VERIFY_CODE_GUIDE_SHOW = "verify_code_guide_show";
    static final String KEY_VOICE_SHARE_GUIDE_SHOWN = "voice_share_guide_shown";
    static final String KEY_AB_TEST_PLAN = "ab_test_plan";
    static final String KEY_BOTTOM_INSET_HEIGHT = "bottom_inset_height";
    static final String KEY_CHAT_BG_VERSION = "chat_bg_version";
    /**
     * Written by setChineseLanguageLayout and read by getChineseLanguageLayout, which defaults to
     * -1 and ignores its arguments.
     */
    static final String KEY_CHINESE_LANGUAGE_LAYOUT = "chinese_language_layout";
    static final String KEY_CUR_DISCOUNT_SHOPPING_COMPLIANCE_GUIDE_FLAG = "cur_discount_shopping_compliance_guide_flag";
    static final String KEY_CUR_DISCOUNT_SHOPPING_GUIDE_FLAG = "cur_discount_shopping_guide_flag";
    /**
     * Written only by setCurrentCustomCandNoticeID. It is read back only inside
     * setCustomCandNoticeRemovedByUser, which defaults it to 0L.
     */
    static final String KEY_CURRENT_CUSTOM_CAND_NOTICE_ID = "current_custom_cand_notice_id";
    static final String KEY_CURRENT_LAY_AREA_ID = "current_lay_area_id";
    static final String KEY_CURRENT_MINI_GAME_BUNDLE_VERSION = "current_mini_game_bundle_version";
    static final String KEY_CURRENT_SYSTEM_VOLUME = "current_system_volume";
    static final String KEY_EDIT_SETTING_VERSION_START_MILLS = "edit_setting_version_start_mills";
    static final String KEY_EMOTICON_HAS_USE_CUSTOM = "emoticon_has_use_custom";
    /**
     * Written by setEnglishLanguageLayout and read by getEnglishLanguageLayout with -1 as default,
     * whatever arguments that getter receives.
     */
    static final String KEY_ENGLISH_LANGUAGE_LAYOUT = "english_language_layout";
    static final String KEY_EXPRESSION_TIP = "expression_tip";
    static final String KEY_FLY_POCKET_AI_PROOF_HAS_CLICK_CONTENT = "fly_pocket_ai_proof_has_click_content";
    static final String KEY_FLY_POCKET_CHAT_HELPER_HAS_CLICK_CONTENT = "fly_pocket_chat_helper_has_click_content";
    static final String KEY_FLY_POCKET_NEED_CONSUME_BACK_EVENT = "fly_pocket_need_consume_back_event";
    static final String KEY_FROM_SMART_ASSISTANT_CLICK = "from_smart_assistant_click";
    static final String KEY_FROM_THUMB_UP_GUIDE = "from_thumb_up_guide";
    static final String KEY_HAS_SWITCH_TO_FOREIGN = "has_switch_to_foreign";
    static final String KEY_IS_BIU_BIU_SUPERSCRIPT_SHOW = "is_biu_biu_superscript_show";
    static final String KEY_IS_CHAT_BG_SET_SHOW_SUPER_SCRIPT = "is_chat_bg_set_show_super_script";
    static final String KEY_IS_IME_ENABLE_CURSOR_ASSOCIATE = "is_ime_enable_cursor_associate";
    static final String KEY_IS_SMART_ASSISTANT_SHOW = "is_smart_assistant_show";
    static final String KEY_JUST_CHANGED_MUSIC_SKIN_GUIDE = "just_changed_music_skin_guide";
    static final String KEY_KEYBOARD_HCR_CHOOSE_TIMES = "keyboard_hcr_choose_times";
    static final String KEY_KEYBOARD_SA_HCR_MISTAKE_TIMES = "keyboard_sa_hcr_mistake_times";
    static final String KEY_KEYBOARD_SELECT_GUIDE_SHOWED = "keyboard_select_guide_showed";
    static final String KEY_LAST_LOCAL_SYNC_CONTACT_TIME = "last_local_sync_contact_time";
    static final String KEY_LAST_SPEECH_DIALECTS = "last_speech_dialects";
    static final String KEY_LAST_SPEECH_LANGUAGE_TOTAL_COUNT = "last_speech_language_total_count";
    static final String KEY_MANUAL_SWITCH_METHOD_LAYOUT = "manual_switch_method_layout";
    static final String KEY_NEED_SHOW_GUIDE_NEW_LINE = "need_show_guide_new_line";
    /**
     * The stored name is user_new_flag. setNewUserFlag writes it, and no getter here reads it.
     */
    static final String KEY_USER_NEW_FLAG = "user_new_flag";
    static final String KEY_ONLINE_SKIN_DIY_DATA_TIME_STAMP = "online_skin_diy_data_time_stamp";
    static final String KEY_PHONE_INFO_OAID = "phone_info_oaid";
    static final String KEY_QUOTATION_SUPERSCRIPT_SHOW = "quotation_superscript_show";
    static final String KEY_SMART_ASSISTANT_SHOW_STATE = "smart_assistant_show_state";
    static final String KEY_SPEECH_GUIDE_ABTEST = "speech_guide_abtest";
    static final String KEY_USER_INPUT_WHEN_SKIN_TRY_SHOW = "user_input_when_skin_try_show";
    static final String KEY_USER_SAVED_MENU_PANEL_IDS = "user_saved_menu_panel_ids";
    /**
     * getUserSavedMenuPanelIdsV3 reads this with an empty string as default, so callers get "" and
     * not null when it is absent.
     */
    static final String KEY_USER_SAVED_MENU_PANEL_IDS_V3 = "user_saved_menu_panel_ids_v3";
    /**
     * Holds a comma-separated list of click times in milliseconds, one per addEditClickMills call.
     * Nothing in this class shortens it.
     */
    static final String KEY_EDIT_CLICK_MILLS = "edit_click_mills";
    /**
     * The constants from here through KEY_USER_INFO end in an underscore. They are prefixes: each
     * full key is the prefix plus an id added by the method that uses it, so one constant stands
     * for many stored keys.
     */
    static final String KEY_COMMUNITY_CREDITS_INFO = "community_credits_info_";
    static final String KEY_EMOJI_SKIN = "emoji_skin_";
    static final String KEY_LAST_BACKUP_INTERFACE_TIME = "last_backup_interface_time_";
    static final String KEY_POSTING_PERMISSION = "posting_permission_";
    static final String KEY_SHARE_LOVER_URL_TIME = "share_lover_url_time_";
    static final String KEY_THEME_SKIN_OPEN_ANIM_TYPE = "theme_skin_open_anim_type_";
    static final String KEY_USER_INFO = "user_info_";
    /**
     * The only key read here with true as its default, by isShowAutoSendPictureGuidance. No setter
     * for it appears in this class.
     */
    static final String KEY_SHOW_AUTO_SEND_PICTURE_GUIDANCE = "show_auto_send_picture_guidance";
    /**
     * Written by recordSpeechChoice. No getter in this class reads it.
     */
    static final String KEY_SPEECH_CHOICE = "speech_choice";
    /**
     * Written only with the current time by the no-argument setElderlyModeDialogLastShowedTime.
     * There is no getter for it here.
     */
    static final String KEY_ELDERLY_MODE_DIALOG_LAST_SHOWED_TIME = "elderly_mode_dialog_last_showed_time";
    /**
     * setShareClicked can only store true. Going back to false needs remove(KEY_SHARE_CLICKED).
     */
    static final String KEY_SHARE_CLICKED = "share_clicked";

    /**
     * Maps each caller's listener to the wrapper given to the store, so unregistering can remove
     * that same wrapper.
     */
    private static final Map<OnOutConfigListener, OnConfigListener> sListenerMap = Collections.synchronizedMap(new HashMap<OnOutConfigListener, OnConfigListener>());

    /**
     * Registering a listener that is already registered replaces its earlier registration. For
     * example, with register(A, [k1]) then register(A, [k2]), the map ends up holding the second
     * wrapper, the first is removed from the store, and only the second, for [k2], is added. A
     * null listener registers nothing.
     */
    public static void registerDataListener(List<String> keys, OnOutConfigListener listener) {
        if (listener != null) {
            // A fresh wrapper is made on each call. The store sees only this wrapper, never the
            // caller's own listener, so removal has to go through the map.
            OnConfigListener wrapper = new OnConfigListener(listener);
            // The map is a HashMap keyed by the caller's listener, so that object's equals and
            // hashCode decide what counts as the same listener. put returns the wrapper stored
            // before, or null the first time.
            OnConfigListener previous = sListenerMap.put(listener, wrapper);
            if (previous != null) {
                // The old wrapper is dropped from the store before the new one is added, so the
                // store is not left holding the wrapper the map no longer names.
                ConfigStorage.removeListener(CH, previous);
            }
            // The new wrapper is added after the map holds it, so a later unregisterDataListener
            // finds the wrapper that is actually in the store.
            ConfigStorage.addListener(CH, keys, wrapper);
        }
    }

    /**
     * The wrapper is taken out of the map first. A second call for the same listener, or a call
     * for a listener never registered, finds no wrapper and does nothing. A null listener is
     * ignored.
     */
    public static void unregisterDataListener(OnOutConfigListener listener) {
        if (listener != null) {
            OnConfigListener wrapper = sListenerMap.remove(listener);
            if (wrapper != null) {
                // Removal is by the wrapper, because that is the object registerDataListener gave
                // to the store.
                ConfigStorage.removeListener(CH, wrapper);
            }
        }
    }

    /**
     * Tells a stored value from an absent one, which the typed getters cannot do. For example,
     * getAbsScreenHeight() returns 0 both when 0 was saved and when nothing was.
     */
    public static boolean contains(String key) {
        return ConfigStorage.contains(CH, key);
    }

    /**
     * After this, every getter for the key returns its own default again. It is the only way to
     * clear a boolean, int, long or float key.
     */
    public static void remove(String key) {
        ConfigStorage.remove(CH, key);
    }

    /**
     * Single-argument form: returns null when the key is absent.
     */
    public static String getString(String key) {
        return ConfigStorage.getString(CH, key, null);
    }

    public static String getString(String key, String defaultValue) {
        return ConfigStorage.getString(CH, key, defaultValue);
    }

    /**
     * The typed getters hand the default straight to ConfigStorage. The named getters below differ
     * from one another only in the key and default they pass.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return ConfigStorage.getBoolean(CH, key, defaultValue);
    }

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
     * A null value removes the key instead of storing it, so the next read gives the getter's
     * default. setCarouselThemeId(null) makes getCarouselThemeId() return null, while a null
     * sentence associate path makes its getter return an empty string.
     */
    public static void setString(String key, String value) {
        if (value == null) {
            ConfigStorage.remove(CH, key);
        } else {
            ConfigStorage.putString(CH, key, value);
        }
    }

    /**
     * The primitive setters have no null case, so they always store a value. None of them can
     * delete a key; that is left to remove(key).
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
     * Screen height and width are plain stored ints that default to 0. Nothing here fills them
     * from the display, unlike getRealDisplayWidth, which asks the WindowManager.
     */
    public static int getAbsScreenHeight() {
        return getInt(KEY_ABS_SCREEN_HEIGHT, 0);
    }

    public static void setAbsScreenHeight(int value) {
        setInt(KEY_ABS_SCREEN_HEIGHT, value);
    }

    public static int getAbsScreenWidth() {
        return getInt(KEY_ABS_SCREEN_WIDTH, 0);
    }

    public static void setAbsScreenWidth(int value) {
        setInt(KEY_ABS_SCREEN_WIDTH, value);
    }

    /**
     * Backup and recover times are longs that default to 0L, so a value that was never set reads
     * as the epoch and not as an error.
     */
    public static long getAccountLastBackupTime() {
        return getLong(KEY_ACCOUNT_LAST_BACKUP_TIME, 0L);
    }

    public static void setAccountLastBackupTime(long value) {
        setLong(KEY_ACCOUNT_LAST_BACKUP_TIME, value);
    }

    public static long getAccountLastRecoverTime() {
        return getLong(KEY_ACCOUNT_LAST_RECOVER_TIME, 0L);
    }

    public static void setAccountLastRecoverTime(long value) {
        setLong(KEY_ACCOUNT_LAST_RECOVER_TIME, value);
    }

    /**
     * Default 0. addCommaAfterSpeechResult uses this value as the base it adds its delta to.
     */
    public static int getAddCommaAfterSpeechResultCount() {
        return getInt(KEY_ADD_COMMA_AFTER_SPEECH_RESULT_COUNT, 0);
    }

    /**
     * Read-only here: no setter for this status exists in this class, so it keeps whatever value
     * was last written under the key, or 0.
     */
    public static int getBiuBiuStatus() {
        return getInt(KEY_BIU_BIU_STATUS, 0);
    }

    public static boolean getBiubiuClick() {
        return getBoolean(KEY_BIUBIU_CLICK, false);
    }

    public static void setBiubiuClick(boolean value) {
        setBoolean(KEY_BIUBIU_CLICK, value);
    }

    public static int getBiubiuSerialTab() {
        return getInt(KEY_BIUBIU_SERIAL_TAB, 0);
    }

    public static void setBiubiuSerialTab(int value) {
        setInt(KEY_BIUBIU_SERIAL_TAB, value);
    }

    /**
     * Stored as an int and not a boolean, defaults to 0, and has no setter in this class.
     */
    public static int getBlueToothClicked() {
        return getInt(KEY_BLUE_TOOTH_CLICKED, 0);
    }

    /**
     * Returns null when absent. No setter for this key exists here.
     */
    public static String getBxContainerIButtonViewShowTab() {
        return getString(KEY_BX_CONTAINER_I_BUTTON_VIEW_SHOW_TAB, null);
    }

    public static boolean getCaidanHasTiped() {
        return getBoolean(KEY_CAIDAN_HAS_TIPED, false);
    }

    public static void setCaidanHasTiped(boolean value) {
        setBoolean(KEY_CAIDAN_HAS_TIPED, value);
    }

    /**
     * Default -1, so "no index saved yet" is distinct from the first background, 0.
     */
    public static int getCarouselThemeCurrentBackgroundIndex() {
        return getInt(KEY_CAROUSEL_THEME_CURRENT_BACKGROUND_INDEX, -1);
    }

    public static void setCarouselThemeCurrentBackgroundIndex(int value) {
        setInt(KEY_CAROUSEL_THEME_CURRENT_BACKGROUND_INDEX, value);
    }

    public static String getCarouselThemeId() {
        return getString(KEY_CAROUSEL_THEME_ID, null);
    }

    /**
     * A null id removes the key through setString, and the getter then returns null again.
     */
    public static void setCarouselThemeId(String value) {
        setString(KEY_CAROUSEL_THEME_ID, value);
    }

    public static long getCarouselThemeUpdateTime() {
        return getLong(KEY_CAROUSEL_THEME_UPDATE_TIME, 0L);
    }

    public static void setCarouselThemeUpdateTime(long value) {
        setLong(KEY_CAROUSEL_THEME_UPDATE_TIME, value);
    }

    public static boolean getChatBgFunctionEnable() {
        return getBoolean(KEY_CHAT_BG_FUNCTION_ENABLE, false);
    }

    public static void setChatBgFunctionEnable(boolean value) {
        setBoolean(KEY_CHAT_BG_FUNCTION_ENABLE, value);
    }

    /**
     * Paired with putCheckUpdateTime, not with a setCheckUpdateTime.
     */
    public static long getCheckUpdateTime() {
        return getLong(KEY_CHECK_UPDATE_TIME, 0L);
    }

    public static int getChineseLanguageMethod() {
        return getInt(KEY_CHINESE_LANGUAGE_METHOD, 0);
    }

    /**
     * Stores the Chinese input method as a bare int. Its partner for English is
     * setEngilishLanguageMethod.
     */
    public static void setChineseLanguageMethod(int value) {
        setInt(KEY_CHINESE_LANGUAGE_METHOD, value);
    }

    public static long getClickSpeechTime() {
        return getLong(KEY_CLICK_SPEECH_TIME, 0L);
    }

    public static void setClickSpeechTime(long value) {
        setLong(KEY_CLICK_SPEECH_TIME, value);
    }

    public static int getContactsPermissionDeniedTimes() {
        return getInt(KEY_CONTACTS_PERMISSION_DENIED_TIMES, 0);
    }

    public static void setContactsPermissionDeniedTimes(int value) {
        setInt(KEY_CONTACTS_PERMISSION_DENIED_TIMES, value);
    }

    public static boolean getCurrentIsSoundTuning() {
        return getBoolean(KEY_CURRENT_IS_SOUND_TUNING, false);
    }

    public static void setCurrentIsSoundTuning(boolean value) {
        setBoolean(KEY_CURRENT_IS_SOUND_TUNING, value);
    }

    public static int getCurrentMusicType() {
        return getInt(KEY_CURRENT_MUSIC_TYPE, 0);
    }

    public static void setCurrentMusicType(int value) {
        setInt(KEY_CURRENT_MUSIC_TYPE, value);
    }

    public static boolean getCurrentSkinContentVibrate() {
        return getBoolean(KEY_CURRENT_SKIN_CONTENT_VIBRATE, false);
    }

    public static void setCurrentSkinContentVibrate(boolean value) {
        setBoolean(KEY_CURRENT_SKIN_CONTENT_VIBRATE, value);
    }

    /**
     * A null id written through the setter deletes the key, so "no current skin" and "never set"
     * read the same.
     */
    public static String getCurrentSkinId() {
        return getString(KEY_CURRENT_SKIN_ID, null);
    }

    public static void setCurrentSkinId(String value) {
        setString(KEY_CURRENT_SKIN_ID, value);
    }

    public static long getCurrentSkinSoundDelay() {
        return getLong(KEY_CURRENT_SKIN_SOUND_DELAY, 0L);
    }

    public static void setCurrentSkinSoundDelay(long value) {
        setLong(KEY_CURRENT_SKIN_SOUND_DELAY, value);
    }

    public static int getCurrentSkinType() {
        return getInt(KEY_CURRENT_SKIN_TYPE, 0);
    }

    public static void setCurrentSkinType(int value) {
        setInt(KEY_CURRENT_SKIN_TYPE, value);
    }

    public static int getCurrentVibrateType() {
        return getInt(KEY_CURRENT_VIBRATE_TYPE, 0);
    }

    public static void setCurrentVibrateType(int value) {
        setInt(KEY_CURRENT_VIBRATE_TYPE, value);
    }

    public static String getCustomNoticeContentString() {
        return getString(KEY_CUSTOM_NOTICE_CONTENT_STRING, null);
    }

    public static void setCustomNoticeContentString(String value) {
        setString(KEY_CUSTOM_NOTICE_CONTENT_STRING, value);
    }

    /**
     * Both default volumes read 0f when unset, which a caller cannot tell from a saved silent
     * volume without contains.
     */
    public static float getDefaultCaidanVolume() {
        return getFloat(KEY_DEFAULT_CAIDAN_VOLUME, 0f);
    }

    public static float getDefaultSkinVolume() {
        return getFloat(KEY_DEFAULT_SKIN_VOLUME, 0f);
    }

    /**
     * The doutu, emoji, emoticon and gif tab selections are separate string keys, each reading
     * null until set.
     */
    public static String getDoutuTabSelect() {
        return getString(KEY_DOUTU_TAB_SELECT, null);
    }

    public static void setDoutuTabSelect(String value) {
        setString(KEY_DOUTU_TAB_SELECT, value);
    }

    public static long getDynamicPermissionSettingViewLastRequestTime() {
        return getLong(KEY_DYNAMIC_PERMISSION_SETTING_VIEW_LAST_REQUEST_TIME, 0L);
    }

    public static void setDynamicPermissionSettingViewLastRequestTime(long value) {
        setLong(KEY_DYNAMIC_PERMISSION_SETTING_VIEW_LAST_REQUEST_TIME, value);
    }

    public static int getDynamicPermissionSettingViewRequestTimes() {
        return getInt(KEY_DYNAMIC_PERMISSION_SETTING_VIEW_REQUEST_TIMES, 0);
    }

    public static void setDynamicPermissionSettingViewRequestTimes(int value) {
        setInt(KEY_DYNAMIC_PERMISSION_SETTING_VIEW_REQUEST_TIMES, value);
    }

    public static int getElderlyModeDialogShowedCount() {
        return getInt(KEY_ELDERLY_MODE_DIALOG_SHOWED_COUNT, 0);
    }

    public static void setElderlyModeDialogShowedCount(int value) {
        setInt(KEY_ELDERLY_MODE_DIALOG_SHOWED_COUNT, value);
    }

    public static String getEmojiTabSelect() {
        return getString(KEY_EMOJI_TAB_SELECT, null);
    }

    public static void setEmojiTabSelect(String value) {
        setString(KEY_EMOJI_TAB_SELECT, value);
    }

    /**
     * An int tab index defaulting to 0, kept apart from the string key KEY_EMOTICON_TAB_SELECT.
     */
    public static int getEmoticonLastTab() {
        return getInt(KEY_EMOTICON_LAST_TAB, 0);
    }

    public static void setEmoticonLastTab(int value) {
        setInt(KEY_EMOTICON_LAST_TAB, value);
    }

    public static String getEmoticonTabSelect() {
        return getString(KEY_EMOTICON_TAB_SELECT, null);
    }

    public static void setEmoticonTabSelect(String value) {
        setString(KEY_EMOTICON_TAB_SELECT, value);
    }

    public static String getEnableClassDictIds() {
        return getString(KEY_ENABLE_CLASS_DICT_IDS, null);
    }

    public static void setEnableClassDictIds(String value) {
        setString(KEY_ENABLE_CLASS_DICT_IDS, value);
    }

    /**
     * Read with default 0. It is written by setEngilishLanguageMethod further down, under the same
     * key.
     */
    public static int getEnglishLanguageMethod() {
        return getInt(KEY_ENGLISH_LANGUAGE_METHOD, 0);
    }

    public static int getEnterLastSkinLocation() {
        return getInt(KEY_ENTER_LAST_SKIN_LOCATION, 0);
    }

    public static void setEnterLastSkinLocation(int value) {
        setInt(KEY_ENTER_LAST_SKIN_LOCATION, value);
    }

    /**
     * Read-only in this class, defaulting to 0.
     */
    public static int getEsrUpgrade64Status() {
        return getInt(KEY_ESR_UPGRADE64_STATUS, 0);
    }

    public static int getExternalStoragePermissionDeniedTimes() {
        return getInt(KEY_EXTERNAL_STORAGE_PERMISSION_DENIED_TIMES, 0);
    }

    public static void setExternalStoragePermissionDeniedTimes(int value) {
        setInt(KEY_EXTERNAL_STORAGE_PERMISSION_DENIED_TIMES, value);
    }

    /**
     * Read-only in this class. It returns null until something writes the key.
     */
    public static String getFeedbackFetchId() {
        return getString(KEY_FEEDBACK_FETCH_ID, null);
    }

    public static int getFestivalMagicWordsGuideValue() {
        return getInt(KEY_FESTIVAL_MAGIC_WORDS_GUIDE_VALUE, 0);
    }

    public static void setFestivalMagicWordsGuideValue(int value) {
        setInt(KEY_FESTIVAL_MAGIC_WORDS_GUIDE_VALUE, value);
    }

    public static String getFlyPocketFrom() {
        return getString(KEY_FLY_POCKET_FROM, null);
    }

    public static void setFlyPocketFrom(String value) {
        setString(KEY_FLY_POCKET_FROM, value);
    }

    /**
     * The matching setter takes no argument and stores System.currentTimeMillis().
     */
    public static long getFlyPocketLastShowTime() {
        return getLong(KEY_FLY_POCKET_LAST_SHOW_TIME, 0L);
    }

    /**
     * Advanced by addFontPurchaseTipShowCount, one per call, starting from 0.
     */
    public static int getFontPurchaseTipShowCount() {
        return getInt(KEY_FONT_PURCHASE_TIP_SHOW_COUNT, 0);
    }

    public static String getGifTabSelect() {
        return getString(KEY_GIF_TAB_SELECT, null);
    }

    public static void setGifTabSelect(String value) {
        setString(KEY_GIF_TAB_SELECT, value);
    }

    /**
     * Default -1, so an unset hot switch key does not look like a key code of 0.
     */
    public static int getHotSwitchKey() {
        return getInt(KEY_HOT_SWITCH_KEY, -1);
    }

    public static void setHotSwitchKey(int value) {
        setInt(KEY_HOT_SWITCH_KEY, value);
    }

    /**
     * The hotword time stamp is stored as a string, not as a long like most times here.
     */
    public static String getHotwordTimeStamp() {
        return getString(KEY_HOTWORD_TIME_STAMP, null);
    }

    public static void setHotwordTimeStamp(String value) {
        setString(KEY_HOTWORD_TIME_STAMP, value);
    }

    public static int getInnerPhraseCurrentSel() {
        return getInt(KEY_INNER_PHRASE_CURRENT_SEL, 0);
    }

    public static void setInnerPhraseCurrentSel(int value) {
        setInt(KEY_INNER_PHRASE_CURRENT_SEL, value);
    }

    public static int getInputLayout() {
        return getInt(KEY_INPUT_LAYOUT, 0);
    }

    public static void setInputLayout(int value) {
        setInt(KEY_INPUT_LAYOUT, value);
    }

    /**
     * The count increaseInputMethodOpenTime adds one to. It reads 0 before the first increase.
     */
    public static int getInputMethodOpenedTime() {
        return getInt(KEY_INPUT_METHOD_OPENED_TIME, 0);
    }

    public static int getInputViewPopState() {
        return getInt(KEY_INPUT_VIEW_POP_STATE, 0);
    }

    public static boolean getIsCurTypingEnMode() {
        return getBoolean(KEY_IS_CUR_TYPING_EN_MODE, false);
    }

    public static void setIsCurTypingEnMode(boolean value) {
        setBoolean(KEY_IS_CUR_TYPING_EN_MODE, value);
    }

    /**
     * Read-only here, defaulting to false.
     */
    public static boolean getIsNavAdapterPrefStatusChange() {
        return getBoolean(KEY_IS_NAV_ADAPTER_PREF_STATUS_CHANGE, false);
    }

    public static boolean getIsNavBarGuideShown() {
        return getBoolean(KEY_IS_NAV_BAR_GUIDE_SHOWN, false);
    }

    public static void setIsNavBarGuideShown(boolean value) {
        setBoolean(KEY_IS_NAV_BAR_GUIDE_SHOWN, value);
    }

    /**
     * The board value is a string. A null passed to the setter removes it.
     */
    public static String getKeyBlueToothConedBoard() {
        return getString(KEY_BLUE_TOOTH_CONED_BOARD, null);
    }

    public static void setKeyBlueToothConedBoard(String value) {
        setString(KEY_BLUE_TOOTH_CONED_BOARD, value);
    }

    public static int getLanguageLayoutInfo() {
        return getInt(KEY_LANGUAGE_LAYOUT_INFO, 0);
    }

    public static void setLanguageLayoutInfo(int value) {
        setInt(KEY_LANGUAGE_LAYOUT_INFO, value);
    }

    /**
     * Last ad request time in the stored long, 0L until first set.
     */
    public static long getLastADRequestTime() {
        return getLong(KEY_LAST_AD_REQUEST_TIME, 0L);
    }

    public static void setLastADRequestTime(long value) {
        setLong(KEY_LAST_AD_REQUEST_TIME, value);
    }

    /**
     * The dictionary and setting network backup times are strings, while the local and interface
     * setting backup times are longs.
     */
    public static String getLastBackupDictNetTime() {
        return getString(KEY_LAST_BACKUP_DICT_NET_TIME, null);
    }

    public static void setLastBackupDictNetTime(String value) {
        setString(KEY_LAST_BACKUP_DICT_NET_TIME, value);
    }

    /**
     * A single key, distinct from the per-type keys built by getLastBackupInterfaceTime(type).
     */
    public static long getLastBackupSettingInterfaceTime() {
        return getLong(KEY_LAST_BACKUP_SETTING_INTERFACE_TIME, 0L);
    }

    public static void setLastBackupSettingInterfaceTime(long value) {
        setLong(KEY_LAST_BACKUP_SETTING_INTERFACE_TIME, value);
    }

    public static long getLastBackupSettingLocalTime() {
        return getLong(KEY_LAST_BACKUP_SETTING_LOCAL_TIME, 0L);
    }

    public static void setLastBackupSettingLocalTime(long value) {
        setLong(KEY_LAST_BACKUP_SETTING_LOCAL_TIME, value);
    }

    public static String getLastBackupSettingNetTime() {
        return getString(KEY_LAST_BACKUP_SETTING_NET_TIME, null);
    }

    public static void setLastBackupSettingNetTime(String value) {
        setString(KEY_LAST_BACKUP_SETTING_NET_TIME, value);
    }

    public static long getLastCheckNewHotwordTime() {
        return getLong(KEY_LAST_CHECK_NEW_HOTWORD_TIME, 0L);
    }

    public static void setLastCheckNewHotwordTime(long value) {
        setLong(KEY_LAST_CHECK_NEW_HOTWORD_TIME, value);
    }

    /**
     * Has no setter of its own. It changes only when setCustomCandNoticeRemovedByUser copies the
     * current notice id into it.
     */
    public static long getLastCustomCandNoticeID() {
        return getLong(KEY_LAST_CUSTOM_CAND_NOTICE_ID, 0L);
    }

    public static long getLastMenuPanelOrderLogCollectTime() {
        return getLong(KEY_LAST_MENU_PANEL_ORDER_LOG_COLLECT_TIME, 0L);
    }

    public static void setLastMenuPanelOrderLogCollectTime(long value) {
        setLong(KEY_LAST_MENU_PANEL_ORDER_LOG_COLLECT_TIME, value);
    }

    /**
     * Last version for which the new-feature display was shown, as an int defaulting to 0.
     */
    public static int getLastNewFeatureShowedVersion() {
        return getInt(KEY_LAST_NEW_FEATURE_SHOWED_VERSION, 0);
    }

    public static void setLastNewFeatureShowedVersion(int value) {
        setInt(KEY_LAST_NEW_FEATURE_SHOWED_VERSION, value);
    }

    public static long getLastRequestOperaAdTime() {
        return getLong(KEY_LAST_REQUEST_OPERA_AD_TIME, 0L);
    }

    public static void setLastRequestOperaAdTime(long value) {
        setLong(KEY_LAST_REQUEST_OPERA_AD_TIME, value);
    }

    public static long getLastRequestOperationTime() {
        return getLong(KEY_LAST_REQUEST_OPERATION_TIME, 0L);
    }

    public static void setLastRequestOperationTime(long value) {
        setLong(KEY_LAST_REQUEST_OPERATION_TIME, value);
    }

    /**
     * This string time stamp and the long KEY_LAST_REQUEST_OPERATION_TIME are two separate keys
     * that are not kept in step by this class.
     */
    public static String getLastRequestOperationTimeStamp() {
        return getString(KEY_LAST_REQUEST_OPERATION_TIME_STAMP, null);
    }

    public static void setLastRequestOperationTimeStamp(String value) {
        setString(KEY_LAST_REQUEST_OPERATION_TIME_STAMP, value);
    }

    public static int getLastSelectMusicPanel() {
        return getInt(KEY_LAST_SELECT_MUSIC_PANEL, 0);
    }

    public static long getLastSplashRequestTime() {
        return getLong(KEY_LAST_SPLASH_REQUEST_TIME, 0L);
    }

    public static void setLastSplashRequestTime(long value) {
        setLong(KEY_LAST_SPLASH_REQUEST_TIME, value);
    }

    public static long getLastSynAitalkContactTime() {
        return getLong(KEY_LAST_SYN_AITALK_CONTACT_TIME, 0L);
    }

    public static void setLastSynAitalkContactTime(long value) {
        setLong(KEY_LAST_SYN_AITALK_CONTACT_TIME, value);
    }

    public static long getLastSynContactTime() {
        return getLong(KEY_LAST_SYN_CONTACT_TIME, 0L);
    }

    public static void setLastSynContactTime(long value) {
        setLong(KEY_LAST_SYN_CONTACT_TIME, value);
    }

    public static String getLastSyncContactUserId() {
        return getString(KEY_LAST_SYNC_CONTACT_USER_ID, null);
    }

    public static void setLastSyncContactUserId(String value) {
        setString(KEY_LAST_SYNC_CONTACT_USER_ID, value);
    }

    public static String getLastTabLightRequestTime() {
        return getString(KEY_LAST_TAB_LIGHT_REQUEST_TIME, null);
    }

    public static void setLastTabLightRequestTime(String value) {
        setString(KEY_LAST_TAB_LIGHT_REQUEST_TIME, value);
    }

    public static String getLastTryThemeId() {
        return getString(KEY_LAST_TRY_THEME_ID, null);
    }

    public static void setLastTryThemeId(String value) {
        setString(KEY_LAST_TRY_THEME_ID, value);
    }

    public static int getLayoutID() {
        return getInt(KEY_LAYOUT_ID, 0);
    }

    public static void setLayoutID(int value) {
        setInt(KEY_LAYOUT_ID, value);
    }

    /**
     * Default -1 and no setter here, unlike getLayoutID, which defaults to 0.
     */
    public static int getLayoutIDInFile() {
        return getInt(KEY_LAYOUT_ID_IN_FILE, -1);
    }

    public static String getLoversLastAutoDownloadSkinId() {
        return getString(KEY_LOVERS_LAST_AUTO_DOWNLOAD_SKIN_ID, null);
    }

    public static void setLoversLastAutoDownloadSkinId(String value) {
        setString(KEY_LOVERS_LAST_AUTO_DOWNLOAD_SKIN_ID, value);
    }

    public static long getLoversLastAutoDownloadSkinTimeout() {
        return getLong(KEY_LOVERS_LAST_AUTO_DOWNLOAD_SKIN_TIMEOUT, 0L);
    }

    public static void setLoversLastAutoDownloadSkinTimeout(long value) {
        setLong(KEY_LOVERS_LAST_AUTO_DOWNLOAD_SKIN_TIMEOUT, value);
    }

    public static String getLoversLastAutoDownloadSkinUrl() {
        return getString(KEY_LOVERS_LAST_AUTO_DOWNLOAD_SKIN_URL, null);
    }

    public static void setLoversLastAutoDownloadSkinUrl(String value) {
        setString(KEY_LOVERS_LAST_AUTO_DOWNLOAD_SKIN_URL, value);
    }

    /**
     * Read-only here, defaulting to 0.
     */
    public static int getMMrecSubVer() {
        return getInt(KEY_M_MREC_SUB_VER, 0);
    }

    public static int getMenuShowCount() {
        return getInt(KEY_MENU_SHOW_COUNT, 0);
    }

    public static boolean getMusicKeyboardEnabled() {
        return getBoolean(KEY_MUSIC_KEYBOARD_ENABLED, false);
    }

    public static void setMusicKeyboardEnabled(boolean value) {
        setBoolean(KEY_MUSIC_KEYBOARD_ENABLED, value);
    }

    /**
     * The only float getter here with a default other than 0f. An unset music keyboard volume
     * reads as 0.5f.
     */
    public static float getMusicKeyboardVolume() {
        return getFloat(KEY_MUSIC_KEYBOARD_VOLUME, 0.5f);
    }

    public static boolean getMusicSkinEnabled() {
        return getBoolean(KEY_MUSIC_SKIN_ENABLED, false);
    }

    public static void setMusicSkinEnabled(boolean value) {
        setBoolean(KEY_MUSIC_SKIN_ENABLED, value);
    }

    public static boolean getMusicSkinSwitch() {
        return getBoolean(KEY_MUSIC_SKIN_SWITCH, false);
    }

    public static void setMusicSkinSwitch(boolean value) {
        setBoolean(KEY_MUSIC_SKIN_SWITCH, value);
    }

    /**
     * Read-only here, defaulting to 0f.
     */
    public static float getMusicSkinVolume() {
        return getFloat(KEY_MUSIC_SKIN_VOLUME, 0f);
    }

    public static boolean getMusicSwitch() {
        return getBoolean(KEY_MUSIC_SWITCH, false);
    }

    public static void setMusicSwitch(boolean value) {
        setBoolean(KEY_MUSIC_SWITCH, value);
    }

    public static int getNoFriendFunctionType() {
        return getInt(KEY_NO_FRIEND_FUNCTION_TYPE, 0);
    }

    public static void setNoFriendFunctionType(int value) {
        setInt(KEY_NO_FRIEND_FUNCTION_TYPE, value);
    }

    public static int getNoMusicSkinEffect() {
        return getInt(KEY_NO_MUSIC_SKIN_EFFECT, 0);
    }

    public static void setNoMusicSkinEffect(int value) {
        setInt(KEY_NO_MUSIC_SKIN_EFFECT, value);
    }

    /**
     * The old skin layout id is a string, while the current layout id from getLayoutID is an int.
     */
    public static String getOldSkinLayoutID() {
        return getString(KEY_OLD_SKIN_LAYOUT_ID, null);
    }

    public static void setOldSkinLayoutID(String value) {
        setString(KEY_OLD_SKIN_LAYOUT_ID, value);
    }

    public static String getOnlineChatBgTimeStamp() {
        return getString(KEY_ONLINE_CHAT_BG_TIME_STAMP, null);
    }

    public static void setOnlineChatBgTimeStamp(String value) {
        setString(KEY_ONLINE_CHAT_BG_TIME_STAMP, value);
    }

    public static int getPhonePermissionDeniedTimes() {
        return getInt(KEY_PHONE_PERMISSION_DENIED_TIMES, 0);
    }

    public static void setPhonePermissionDeniedTimes(int value) {
        setInt(KEY_PHONE_PERMISSION_DENIED_TIMES, value);
    }

    /**
     * Returns the whole stored string, or null. Splitting it into counts is left to callers.
     */
    public static String getPraiseGuideCountMap() {
        return getString(KEY_PRAISE_GUIDE_COUNT_MAP, null);
    }

    public static void setPraiseGuideCountMap(String value) {
        setString(KEY_PRAISE_GUIDE_COUNT_MAP, value);
    }

    public static int getRecordPermissionDeniedTimes() {
        return getInt(KEY_RECORD_PERMISSION_DENIED_TIMES, 0);
    }

    public static void setRecordPermissionDeniedTimes(int value) {
        setInt(KEY_RECORD_PERMISSION_DENIED_TIMES, value);
    }

    /**
     * Default is an empty string, unlike the other two sentence paths, so callers can test it with
     * isEmpty without a null check.
     */
    public static String getSentenceAssociateTriggerWordFilePath() {
        return getString(KEY_SENTENCE_ASSOCIATE_TRIGGER_WORD_FILE_PATH, "");
    }

    public static void setSentenceAssociateTriggerWordFilePath(String value) {
        setString(KEY_SENTENCE_ASSOCIATE_TRIGGER_WORD_FILE_PATH, value);
    }

    /**
     * Default null. Callers must check for null here, unlike
     * getSentenceAssociateTriggerWordFilePath.
     */
    public static String getSentencePredictSceneRuleFilePath() {
        return getString(KEY_SENTENCE_PREDICT_SCENE_RULE_FILE_PATH, null);
    }

    public static void setSentencePredictSceneRuleFilePath(String value) {
        setString(KEY_SENTENCE_PREDICT_SCENE_RULE_FILE_PATH, value);
    }

    public static String getSentencePredictTriggerWordDirPath() {
        return getString(KEY_SENTENCE_PREDICT_TRIGGER_WORD_DIR_PATH, null);
    }

    public static void setSentencePredictTriggerWordDirPath(String value) {
        setString(KEY_SENTENCE_PREDICT_TRIGGER_WORD_DIR_PATH, value);
    }

    public static int getSeparateMaskToastCount() {
        return getInt(KEY_SEPARATE_MASK_TOAST_COUNT, 0);
    }

    public static void setSeparateMaskToastCount(int value) {
        setInt(KEY_SEPARATE_MASK_TOAST_COUNT, value);
    }

    public static long getSettingsUpdateTime() {
        return getLong(KEY_SETTINGS_UPDATE_TIME, 0L);
    }

    public static void setSettingsUpdateTime(long value) {
        setLong(KEY_SETTINGS_UPDATE_TIME, value);
    }

    /**
     * Held as an int rather than a boolean, defaulting to 0.
     */
    public static int getShowSpeechSettingSuperscript() {
        return getInt(KEY_SHOW_SPEECH_SETTING_SUPERSCRIPT, 0);
    }

    public static void setShowSpeechSettingSuperscript(int value) {
        setInt(KEY_SHOW_SPEECH_SETTING_SUPERSCRIPT, value);
    }

    public static long getSoftKeyboardFirstShowedTime() {
        return getLong(KEY_SOFT_KEYBOARD_FIRST_SHOWED_TIME, 0L);
    }

    public static void setSoftKeyboardFirstShowedTime(long value) {
        setLong(KEY_SOFT_KEYBOARD_FIRST_SHOWED_TIME, value);
    }

    public static int getSpaceBarAwakenGuideCount() {
        return getInt(KEY_SPACE_BAR_AWAKEN_GUIDE_COUNT, 0);
    }

    public static void setSpaceBarAwakenGuideCount(int value) {
        setInt(KEY_SPACE_BAR_AWAKEN_GUIDE_COUNT, value);
    }

    public static long getSpaceBarAwakenGuideShowTime() {
        return getLong(KEY_SPACE_BAR_AWAKEN_GUIDE_SHOW_TIME, 0L);
    }

    public static void setSpaceBarAwakenGuideShowTime(long value) {
        setLong(KEY_SPACE_BAR_AWAKEN_GUIDE_SHOW_TIME, value);
    }

    public static int getSpaceBarAwakenMode() {
        return getInt(KEY_SPACE_BAR_AWAKEN_MODE, 0);
    }

    public static void setSpaceBarAwakenMode(int value) {
        setInt(KEY_SPACE_BAR_AWAKEN_MODE, value);
    }

    public static int getSpaceBarErrorAwakenCount() {
        return getInt(KEY_SPACE_BAR_ERROR_AWAKEN_COUNT, 0);
    }

    public static void setSpaceBarErrorAwakenCount(int value) {
        setInt(KEY_SPACE_BAR_ERROR_AWAKEN_COUNT, value);
    }

    public static long getSpaceBarErrorAwakenTime() {
        return getLong(KEY_SPACE_BAR_ERROR_AWAKEN_TIME, 0L);
    }

    public static void setSpaceBarErrorAwakenTime(long value) {
        setLong(KEY_SPACE_BAR_ERROR_AWAKEN_TIME, value);
    }

    public static int getSpeechLanguageToastCount() {
        return getInt(KEY_SPEECH_LANGUAGE_TOAST_COUNT, 0);
    }

    public static void setSpeechLanguageToastCount(int value) {
        setInt(KEY_SPEECH_LANGUAGE_TOAST_COUNT, value);
    }

    /**
     * Speech traffic values are floats defaulting to 0f, each kept under its own key with its own
     * setter.
     */
    public static float getSpeechLastDownTraffic() {
        return getFloat(KEY_SPEECH_LAST_DOWN_TRAFFIC, 0f);
    }

    public static void setSpeechLastDownTraffic(float value) {
        setFloat(KEY_SPEECH_LAST_DOWN_TRAFFIC, value);
    }

    public static float getSpeechLastUpTraffic() {
        return getFloat(KEY_SPEECH_LAST_UP_TRAFFIC, 0f);
    }

    public static void setSpeechLastUpTraffic(float value) {
        setFloat(KEY_SPEECH_LAST_UP_TRAFFIC, value);
    }

    /**
     * The begin time is stored as a string, while the last use time below is an int and the used
     * time a long.
     */
    public static String getSpeechLastUseBiginTime() {
        return getString(KEY_SPEECH_LAST_USE_BIGIN_TIME, null);
    }

    public static void setSpeechLastUseBiginTime(String value) {
        setString(KEY_SPEECH_LAST_USE_BIGIN_TIME, value);
    }

    public static int getSpeechLastUseTime() {
        return getInt(KEY_SPEECH_LAST_USE_TIME, 0);
    }

    public static void setSpeechLastUseTime(int value) {
        setInt(KEY_SPEECH_LAST_USE_TIME, value);
    }

    public static float getSpeechTrafficMobile() {
        return getFloat(KEY_SPEECH_TRAFFIC_MOBILE, 0f);
    }

    public static void setSpeechTrafficMobile(float value) {
        setFloat(KEY_SPEECH_TRAFFIC_MOBILE, value);
    }

    public static float getSpeechTrafficWifi() {
        return getFloat(KEY_SPEECH_TRAFFIC_WIFI, 0f);
    }

    public static void setSpeechTrafficWifi(float value) {
        setFloat(KEY_SPEECH_TRAFFIC_WIFI, value);
    }

    public static long getSpeechUsedTime() {
        return getLong(KEY_SPEECH_USED_TIME, 0L);
    }

    public static void setSpeechUsedTime(long value) {
        setLong(KEY_SPEECH_USED_TIME, value);
    }

    /**
     * The speech user id is an int defaulting to 0, not a string like the other user ids.
     */
    public static int getSpeechUserID() {
        return getInt(KEY_SPEECH_USER_ID, 0);
    }

    public static void setSpeechUserID(int value) {
        setInt(KEY_SPEECH_USER_ID, value);
    }

    /**
     * The expire day is an int, while the light time below is a long timestamp.
     */
    public static int getTabAppLightExpireDay() {
        return getInt(KEY_TAB_APP_LIGHT_EXPIRE_DAY, 0);
    }

    public static void setTabAppLightExpireDay(int value) {
        setInt(KEY_TAB_APP_LIGHT_EXPIRE_DAY, value);
    }

    public static long getTabAppLightTime() {
        return getLong(KEY_TAB_APP_LIGHT_TIME, 0L);
    }

    public static void setTabAppLightTime(long value) {
        setLong(KEY_TAB_APP_LIGHT_TIME, value);
    }

    /**
     * Returns null until a toast string is saved. Saving null removes it again.
     */
    public static String getTabAppLightToast() {
        return getString(KEY_TAB_APP_LIGHT_TOAST, null);
    }

    public static void setTabAppLightToast(String value) {
        setString(KEY_TAB_APP_LIGHT_TOAST, value);
    }

    public static long getTrigeEsrSilentDownTime() {
        return getLong(KEY_TRIGE_ESR_SILENT_DOWN_TIME, 0L);
    }

    public static void setTrigeEsrSilentDownTime(long value) {
        setLong(KEY_TRIGE_ESR_SILENT_DOWN_TIME, value);
    }

    public static String getUserAccountCreatedTime() {
        return getString(KEY_USER_ACCOUNT_CREATED_TIME, null);
    }

    public static void setUserAccountCreatedTime(String value) {
        setString(KEY_USER_ACCOUNT_CREATED_TIME, value);
    }

    public static String getUserAccountImage() {
        return getString(KEY_USER_ACCOUNT_IMAGE, null);
    }

    public static void setUserAccountImage(String value) {
        setString(KEY_USER_ACCOUNT_IMAGE, value);
    }

    public static String getUserDefThemeId() {
        return getString(KEY_USER_DEF_THEME_ID, null);
    }

    public static void setUserDefThemeId(String value) {
        setString(KEY_USER_DEF_THEME_ID, value);
    }

    public static String getUserDefThemePicId() {
        return getString(KEY_USER_DEF_THEME_PIC_ID, null);
    }

    public static void setUserDefThemePicId(String value) {
        setString(KEY_USER_DEF_THEME_PIC_ID, value);
    }

    public static String getUserNickName() {
        return getString(KEY_USER_NICK_NAME, null);
    }

    public static void setUserNickName(String value) {
        setString(KEY_USER_NICK_NAME, value);
    }

    public static String getUserPassword() {
        return getString(KEY_USER_PASSWORD, null);
    }

    public static void setUserPassword(String value) {
        setString(KEY_USER_PASSWORD, value);
    }

    public static int getUserPhraseCurrentSel() {
        return getInt(KEY_USER_PHRASE_CURRENT_SEL, 0);
    }

    public static void setUserPhraseCurrentSel(int value) {
        setInt(KEY_USER_PHRASE_CURRENT_SEL, value);
    }

    public static String getUserSavedNotShowMenuPanelIdInNewCustomPage() {
        return getString(KEY_USER_SAVED_NOT_SHOW_MENU_PANEL_ID_IN_NEW_CUSTOM_PAGE, null);
    }

    public static void setUserSavedNotShowMenuPanelIdInNewCustomPage(String value) {
        setString(KEY_USER_SAVED_NOT_SHOW_MENU_PANEL_ID_IN_NEW_CUSTOM_PAGE, value);
    }

    /**
     * Default null here, while getUserSavedMenuPanelIdsV3 defaults to an empty string.
     */
    public static String getUserSavedNotShowMenuPanelIdsV3() {
        return getString(KEY_USER_SAVED_NOT_SHOW_MENU_PANEL_IDS_V3, null);
    }

    public static void setUserSavedNotShowMenuPanelIdsV3(String value) {
        setString(KEY_USER_SAVED_NOT_SHOW_MENU_PANEL_IDS_V3, value);
    }

    /**
     * The custom vibration values are read-only here and default to 0f.
     */
    public static float getVibrateCustomFre() {
        return getFloat(KEY_VIBRATE_CUSTOM_FRE, 0f);
    }

    public static float getVibrateCustomStrenth() {
        return getFloat(KEY_VIBRATE_CUSTOM_STRENTH, 0f);
    }

    /**
     * Amplitude stored as a float. Unlike the two values above, it has a setter.
     */
    public static float getVibrateKeyboardAMP() {
        return getFloat(KEY_VIBRATE_KEYBOARD_AMP, 0f);
    }

    public static void setVibrateKeyboardAMP(float value) {
        setFloat(KEY_VIBRATE_KEYBOARD_AMP, value);
    }

    public static boolean getVibrateSwitch() {
        return getBoolean(KEY_VIBRATE_SWITCH, false);
    }

    public static void setVibrateSwitch(boolean value) {
        setBoolean(KEY_VIBRATE_SWITCH, value);
    }

    /**
     * Read under KEY_TIP_ESR_UPGRADE64_TOAST and written by setHasTipEsrUpgrade64Toast.
     */
    public static boolean hasTipEsrUpgrade64Toast() {
        return getBoolean(KEY_TIP_ESR_UPGRADE64_TOAST, false);
    }

    public static boolean isAccountAutoBackupDialogShowed() {
        return getBoolean(KEY_ACCOUNT_AUTO_BACKUP_DIALOG_SHOWED, false);
    }

    public static void setAccountAutoBackupDialogShowed(boolean value) {
        setBoolean(KEY_ACCOUNT_AUTO_BACKUP_DIALOG_SHOWED, value);
    }

    public static boolean isAccountAutoRecoverDialogShowed() {
        return getBoolean(KEY_ACCOUNT_AUTO_RECOVER_DIALOG_SHOWED, false);
    }

    public static void setAccountAutoRecoverDialogShowed(boolean value) {
        setBoolean(KEY_ACCOUNT_AUTO_RECOVER_DIALOG_SHOWED, value);
    }

    /**
     * Read-only here, defaulting to false.
     */
    public static boolean isAutoIgnoreComma() {
        return getBoolean(KEY_AUTO_IGNORE_COMMA, false);
    }

    /**
     * Its setter is setIsBiuBiuGuideShow, further down.
     */
    public static boolean isBiuBiuGuideShow() {
        return getBoolean(KEY_BIU_BIU_GUIDE_SHOW, false);
    }

    public static boolean isBiuBiuRenameGuideShow() {
        return getBoolean(KEY_BIU_BIU_RENAME_GUIDE_SHOW, false);
    }

    public static void setBiuBiuRenameGuideShow(boolean value) {
        setBoolean(KEY_BIU_BIU_RENAME_GUIDE_SHOW, value);
    }

    /**
     * Read-only here, defaulting to false.
     */
    public static boolean isBxContainerAIButtonViewShowing() {
        return getBoolean(KEY_BX_CONTAINER_AI_BUTTON_VIEW_SHOWING, false);
    }

    public static boolean isBxContainerShowReplaceEnable() {
        return getBoolean(KEY_BX_CONTAINER_SHOW_REPLACE_ENABLE, false);
    }

    public static void setBxContainerShowReplaceEnable(boolean value) {
        setBoolean(KEY_BX_CONTAINER_SHOW_REPLACE_ENABLE, value);
    }

    public static boolean isClickGuideCloseHcr() {
        return getBoolean(KEY_CLICK_GUIDE_CLOSE_HCR, false);
    }

    public static void setClickGuideCloseHcr(boolean value) {
        setBoolean(KEY_CLICK_GUIDE_CLOSE_HCR, value);
    }

    /**
     * Its setter is setIsClipboardFirstShow, further down.
     */
    public static boolean isClipboardFirstShow() {
        return getBoolean(KEY_CLIPBOARD_FIRST_SHOW, false);
    }

    public static boolean isClipboardLongPressGuideShown() {
        return getBoolean(KEY_CLIPBOARD_LONG_PRESS_GUIDE_SHOWN, false);
    }

    public static void setClipboardLongPressGuideShown(boolean value) {
        setBoolean(KEY_CLIPBOARD_LONG_PRESS_GUIDE_SHOWN, value);
    }

    public static boolean isCnEnSuperscriptShowed() {
        return getBoolean(KEY_CN_EN_SUPERSCRIPT_SHOWED, false);
    }

    public static void setCnEnSuperscriptShowed(boolean value) {
        setBoolean(KEY_CN_EN_SUPERSCRIPT_SHOWED, value);
    }

    public static boolean isDarkModeAdaptCloseShown() {
        return getBoolean(KEY_DARK_MODE_ADAPT_CLOSE_SHOWN, false);
    }

    public static void setDarkModeAdaptCloseShown(boolean value) {
        setBoolean(KEY_DARK_MODE_ADAPT_CLOSE_SHOWN, value);
    }

    public static boolean isDarkModeOffTipShown() {
        return getBoolean(KEY_DARK_MODE_OFF_TIP_SHOWN, false);
    }

    public static void setDarkModeOffTipShown(boolean value) {
        setBoolean(KEY_DARK_MODE_OFF_TIP_SHOWN, value);
    }

    public static boolean isDarkModeOnTipShown() {
        return getBoolean(KEY_DARK_MODE_ON_TIP_SHOWN, false);
    }

    public static void setDarkModeOnTipShown(boolean value) {
        setBoolean(KEY_DARK_MODE_ON_TIP_SHOWN, value);
    }

    public static boolean isDeviceSupportHighVibrate() {
        return getBoolean(KEY_DEVICE_SUPPORT_HIGH_VIBRATE, false);
    }

    public static void setDeviceSupportHighVibrate(boolean value) {
        setBoolean(KEY_DEVICE_SUPPORT_HIGH_VIBRATE, value);
    }

    /**
     * Read-only here, defaulting to false.
     */
    public static boolean isEditLongpressGuideShown() {
        return getBoolean(KEY_EDIT_LONGPRESS_GUIDE_SHOWN, false);
    }

    public static boolean isEnabledSkinForceUpdated() {
        return getBoolean(KEY_ENABLED_SKIN_FORCE_UPDATED, false);
    }

    public static void setEnabledSkinForceUpdated(boolean value) {
        setBoolean(KEY_ENABLED_SKIN_FORCE_UPDATED, value);
    }

    public static boolean isExressionGuideShow() {
        return getBoolean(KEY_EXRESSION_GUIDE_SHOW, false);
    }

    public static boolean isFirstKeyVibrate() {
        return getBoolean(KEY_FIRST_KEY_VIBRATE, false);
    }

    public static void setFirstKeyVibrate(boolean value) {
        setBoolean(KEY_FIRST_KEY_VIBRATE, value);
    }

    public static boolean isFirstVoicePermission() {
        return getBoolean(KEY_FIRST_VOICE_PERMISSION, false);
    }

    public static void setFirstVoicePermission(boolean value) {
        setBoolean(KEY_FIRST_VOICE_PERMISSION, value);
    }

    public static boolean isFlyPocketHasClickOpt() {
        return getBoolean(KEY_FLY_POCKET_HAS_CLICK_OPT, false);
    }

    public static void setFlyPocketHasClickOpt(boolean value) {
        setBoolean(KEY_FLY_POCKET_HAS_CLICK_OPT, value);
    }

    public static boolean isGameVoiceKeyboardShowing() {
        return getBoolean(KEY_GAME_VOICE_KEYBOARD_SHOWING, false);
    }

    public static void setGameVoiceKeyboardShowing(boolean value) {
        setBoolean(KEY_GAME_VOICE_KEYBOARD_SHOWING, value);
    }

    /**
     * Read-only here, defaulting to false.
     */
    public static boolean isGetPermissionSuccess() {
        return getBoolean(KEY_GET_PERMISSION_SUCCESS, false);
    }

    public static boolean isHandWriteSettingDialogRef() {
        return getBoolean(KEY_HAND_WRITE_SETTING_DIALOG_REF, false);
    }

    public static void setHandWriteSettingDialogRef(boolean value) {
        setBoolean(KEY_HAND_WRITE_SETTING_DIALOG_REF, value);
    }

    public static boolean isKeyboardSAHcrMistakeGuideShowInOneLifeCycle() {
        return getBoolean(KEY_KEYBOARD_SA_HCR_MISTAKE_GUIDE_SHOW_IN_ONE_LIFE_CYCLE, false);
    }

    public static void setKeyboardSAHcrMistakeGuideShowInOneLifeCycle(boolean value) {
        setBoolean(KEY_KEYBOARD_SA_HCR_MISTAKE_GUIDE_SHOW_IN_ONE_LIFE_CYCLE, value);
    }

    public static boolean isLastContactsImportDel() {
        return getBoolean(KEY_LAST_CONTACTS_IMPORT_DEL, false);
    }

    public static void setLastContactsImportDel(boolean value) {
        setBoolean(KEY_LAST_CONTACTS_IMPORT_DEL, value);
    }

    /**
     * setLoversNewlineQuickReplyGuideShown only ever stores true, so once set this stays true
     * until the key is removed.
     */
    public static boolean isLoversNewlineQuickReplyGuideShown() {
        return getBoolean(KEY_LOVERS_NEWLINE_QUICK_REPLY_GUIDE_SHOWN, false);
    }

    /**
     * Paired with setMMrecSpeechEnable, defaulting to false.
     */
    public static boolean isMMrecSpeechEnable() {
        return getBoolean(KEY_M_MREC_SPEECH_ENABLE, false);
    }

    public static void setMMrecSpeechEnable(boolean value) {
        setBoolean(KEY_M_MREC_SPEECH_ENABLE, value);
    }

    /**
     * Read-only here, defaulting to false.
     */
    public static boolean isMagicKeyboardShowing() {
        return getBoolean(KEY_MAGIC_KEYBOARD_SHOWING, false);
    }

    /**
     * Both model-names flags are read-only here and default to false.
     */
    public static boolean isModelNamesUserOperateChanged() {
        return getBoolean(KEY_MODEL_NAMES_USER_OPERATE_CHANGED, false);
    }

    public static boolean isModelNamesUserOperateOpen() {
        return getBoolean(KEY_MODEL_NAMES_USER_OPERATE_OPEN, false);
    }

    public static boolean isNavigationAdaptSettingChanged() {
        return getBoolean(KEY_NAVIGATION_ADAPT_SETTING_CHANGED, false);
    }

    public static void setNavigationAdaptSettingChanged(boolean value) {
        setBoolean(KEY_NAVIGATION_ADAPT_SETTING_CHANGED, value);
    }

    /**
     * Writes KEY_OFFLINE_SPEECH_ENABLE, which is not declared in this class and so comes from the
     * superclass side, as CH_RUN_CONFIG does. Whether the device can run offline speech at all is
     * checked separately by isSupportOfflineSpeech.
     */
    public static void setOfflineSpeechEnable(boolean value) {
        setBoolean(KEY_OFFLINE_SPEECH_ENABLE, value);
    }

    /**
     * Written by setSAUserOperateChange further down, under this same key.
     */
    public static boolean isSAUserOperateChanged() {
        return getBoolean(KEY_SA_USER_OPERATE_CHANGED, false);
    }

    public static boolean isSAUserOperateOpen() {
        return getBoolean(KEY_SA_USER_OPERATE_OPEN, false);
    }

    public static void setSAUserOperateOpen(boolean value) {
        setBoolean(KEY_SA_USER_OPERATE_OPEN, value);
    }

    /**
     * Written by setSearchAdviceUserOperateChange, under this same key.
     */
    public static boolean isSearchAdviceUserOperateChanged() {
        return getBoolean(KEY_SEARCH_ADVICE_USER_OPERATE_CHANGED, false);
    }

    public static boolean isSearchAdviceUserOperateOpen() {
        return getBoolean(KEY_SEARCH_ADVICE_USER_OPERATE_OPEN, false);
    }

    public static void setSearchAdviceUserOperateOpen(boolean value) {
        setBoolean(KEY_SEARCH_ADVICE_USER_OPERATE_OPEN, value);
    }

    public static boolean isSearchCloseInWeb() {
        return getBoolean(KEY_SEARCH_CLOSE_IN_WEB, false);
    }

    public static void setSearchCloseInWeb(boolean value) {
        setBoolean(KEY_SEARCH_CLOSE_IN_WEB, value);
    }

    public static boolean isSearchSugGuideShowed() {
        return getBoolean(KEY_SEARCH_SUG_GUIDE_SHOWED, false);
    }

    public static void setSearchSugGuideShowed(boolean value) {
        setBoolean(KEY_SEARCH_SUG_GUIDE_SHOWED, value);
    }

    public static boolean isShouldCollectSpeechAnimLog() {
        return getBoolean(KEY_SHOULD_COLLECT_SPEECH_ANIM_LOG, false);
    }

    public static void setShouldCollectSpeechAnimLog(boolean value) {
        setBoolean(KEY_SHOULD_COLLECT_SPEECH_ANIM_LOG, value);
    }

    public static boolean isShowClearAdvertisementItem() {
        return getBoolean(KEY_SHOW_CLEAR_ADVERTISEMENT_ITEM, false);
    }

    public static void setShowClearAdvertisementItem(boolean value) {
        setBoolean(KEY_SHOW_CLEAR_ADVERTISEMENT_ITEM, value);
    }

    public static boolean isShowDefCaidanMaxRecordTimeGuide() {
        return getBoolean(KEY_SHOW_DEF_CAIDAN_MAX_RECORD_TIME_GUIDE, false);
    }

    public static void setShowDefCaidanMaxRecordTimeGuide(boolean value) {
        setBoolean(KEY_SHOW_DEF_CAIDAN_MAX_RECORD_TIME_GUIDE, value);
    }

    public static boolean isShowDefaultCaidanGestureTipGuide() {
        return getBoolean(KEY_SHOW_DEFAULT_CAIDAN_GESTURE_TIP_GUIDE, false);
    }

    public static void setShowDefaultCaidanGestureTipGuide(boolean value) {
        setBoolean(KEY_SHOW_DEFAULT_CAIDAN_GESTURE_TIP_GUIDE, value);
    }

    public static boolean isShowDefaultCaidanSuperscriptGuide() {
        return getBoolean(KEY_SHOW_DEFAULT_CAIDAN_SUPERSCRIPT_GUIDE, false);
    }

    public static void setShowDefaultCaidanSuperscriptGuide(boolean value) {
        setBoolean(KEY_SHOW_DEFAULT_CAIDAN_SUPERSCRIPT_GUIDE, value);
    }

    public static boolean isShowDefaultCaidanTryTipGuide() {
        return getBoolean(KEY_SHOW_DEFAULT_CAIDAN_TRY_TIP_GUIDE, false);
    }

    public static void setShowDefaultCaidanTryTipGuide(boolean value) {
        setBoolean(KEY_SHOW_DEFAULT_CAIDAN_TRY_TIP_GUIDE, value);
    }

    public static boolean isShowExpPictureDownloadGuide() {
        return getBoolean(KEY_SHOW_EXP_PICTURE_DOWNLOAD_GUIDE, false);
    }

    public static void setShowExpPictureDownloadGuide(boolean value) {
        setBoolean(KEY_SHOW_EXP_PICTURE_DOWNLOAD_GUIDE, value);
    }

    public static boolean isShowSkinChangeEntranceGuide() {
        return getBoolean(KEY_SHOW_SKIN_CHANGE_ENTRANCE_GUIDE, false);
    }

    public static void setShowSkinChangeEntranceGuide(boolean value) {
        setBoolean(KEY_SHOW_SKIN_CHANGE_ENTRANCE_GUIDE, value);
    }

    public static boolean isShowSureRecordAsCaidanGuide() {
        return getBoolean(KEY_SHOW_SURE_RECORD_AS_CAIDAN_GUIDE, false);
    }

    public static void setShowSureRecordAsCaidanGuide(boolean value) {
        setBoolean(KEY_SHOW_SURE_RECORD_AS_CAIDAN_GUIDE, value);
    }

    public static boolean isSkinChangeEnable() {
        return getBoolean(KEY_SKIN_CHANGE_ENABLE, false);
    }

    public static void setSkinChangeEnable(boolean value) {
        setBoolean(KEY_SKIN_CHANGE_ENABLE, value);
    }

    public static boolean isSkinChangeFirstEnable() {
        return getBoolean(KEY_SKIN_CHANGE_FIRST_ENABLE, false);
    }

    public static void setSkinChangeFirstEnable(boolean value) {
        setBoolean(KEY_SKIN_CHANGE_FIRST_ENABLE, value);
    }

    /**
     * Read-only here. setUserInputWhenSkinTryShow writes a different key.
     */
    public static boolean isSkinTryShow() {
        return getBoolean(KEY_SKIN_TRY_SHOW, false);
    }

    /**
     * Written by setIsSpeechDoutuModeBeforeMagicKeyboard.
     */
    public static boolean isSpeechDoutuModeBeforeMagicKeyboard() {
        return getBoolean(KEY_SPEECH_DOUTU_MODE_BEFORE_MAGIC_KEYBOARD, false);
    }

    /**
     * Written by setIsSpeechUsed.
     */
    public static boolean isSpeechUsed() {
        return getBoolean(KEY_SPEECH_USED, false);
    }

    public static boolean isStayOnSpeechPanel() {
        return getBoolean(KEY_STAY_ON_SPEECH_PANEL, false);
    }

    public static void setStayOnSpeechPanel(boolean value) {
        setBoolean(KEY_STAY_ON_SPEECH_PANEL, value);
    }

    public static boolean isTabAppLight() {
        return getBoolean(KEY_TAB_APP_LIGHT, false);
    }

    public static void setTabAppLight(boolean value) {
        setBoolean(KEY_TAB_APP_LIGHT, value);
    }

    public static boolean isTabAppLightFirstInstall() {
        return getBoolean(KEY_TAB_APP_LIGHT_FIRST_INSTALL, false);
    }

    public static void setTabAppLightFirstInstall(boolean value) {
        setBoolean(KEY_TAB_APP_LIGHT_FIRST_INSTALL, value);
    }

    public static boolean isThemeSkinEnable() {
        return getBoolean(KEY_THEME_SKIN_ENABLE, false);
    }

    public static void setThemeSkinEnable(boolean value) {
        setBoolean(KEY_THEME_SKIN_ENABLE, value);
    }

    /**
     * Reads setting_user_login, the key setUserLogin writes.
     */
    public static boolean isUserLogin() {
        return getBoolean(KEY_SETTING_USER_LOGIN, false);
    }

    public static void setUserLogin(boolean value) {
        setBoolean(KEY_SETTING_USER_LOGIN, value);
    }

    /**
     * Read-only here, like isVerifyCodeGuideShow below.
     */
    public static boolean isUserRejectLocationPermission() {
        return getBoolean(KEY_USER_REJECT_LOCATION_PERMISSION, false);
    }

    public static boolean isVerifyCodeGuideShow() {
        return getBoolean(KEY_VERIFY_CODE_GUIDE_SHOW, false);
    }

    public static boolean isVoiceShareGuideShown() {
        return getBoolean(KEY_VOICE_SHARE_GUIDE_SHOWN, false);
    }

    public static void setVoiceShareGuideShown(boolean value) {
        setBoolean(KEY_VOICE_SHARE_GUIDE_SHOWN, value);
    }

    /**
     * From here most methods are setters with no named getter in this class. Their values can
     * still be read with the generic getX methods using the same key.
     */
    public static void setABTestPlan(String value) {
        setString(KEY_AB_TEST_PLAN, value);
    }

    public static void setBottomInsetHeight(int value) {
        setInt(KEY_BOTTOM_INSET_HEIGHT, value);
    }

    public static void setChatBgVersion(String value) {
        setString(KEY_CHAT_BG_VERSION, value);
    }

    /**
     * The value read back by getChineseLanguageLayout, which returns -1 until this is called.
     */
    public static void setChineseLanguageLayout(int value) {
        setInt(KEY_CHINESE_LANGUAGE_LAYOUT, value);
    }

    public static void setCurDiscountShoppingComplianceGuideFlag(boolean value) {
        setBoolean(KEY_CUR_DISCOUNT_SHOPPING_COMPLIANCE_GUIDE_FLAG, value);
    }

    public static void setCurDiscountShoppingGuideFlag(int value) {
        setInt(KEY_CUR_DISCOUNT_SHOPPING_GUIDE_FLAG, value);
    }

    /**
     * Saves the notice id now showing. setCustomCandNoticeRemovedByUser later copies it into the
     * last-notice key.
     */
    public static void setCurrentCustomCandNoticeID(long value) {
        setLong(KEY_CURRENT_CUSTOM_CAND_NOTICE_ID, value);
    }

    public static void setCurrentLayAreaId(int value) {
        setInt(KEY_CURRENT_LAY_AREA_ID, value);
    }

    public static void setCurrentMiniGameBundleVersion(int value) {
        setInt(KEY_CURRENT_MINI_GAME_BUNDLE_VERSION, value);
    }

    public static void setCurrentSystemVolume(int value) {
        setInt(KEY_CURRENT_SYSTEM_VOLUME, value);
    }

    public static void setEditSettingVersionStartMills(long value) {
        setLong(KEY_EDIT_SETTING_VERSION_START_MILLS, value);
    }

    public static void setEmoticonHasUseCustom(boolean value) {
        setBoolean(KEY_EMOTICON_HAS_USE_CUSTOM, value);
    }

    /**
     * Writes the key read by getEnglishLanguageMethod.
     */
    public static void setEngilishLanguageMethod(int value) {
        setInt(KEY_ENGLISH_LANGUAGE_METHOD, value);
    }

    /**
     * The value read back by getEnglishLanguageLayout, which returns -1 until this is called.
     */
    public static void setEnglishLanguageLayout(int value) {
        setInt(KEY_ENGLISH_LANGUAGE_LAYOUT, value);
    }

    public static void setExpressionTip(boolean value) {
        setBoolean(KEY_EXPRESSION_TIP, value);
    }

    public static void setFlyPocketAiProofHasClickContent(boolean value) {
        setBoolean(KEY_FLY_POCKET_AI_PROOF_HAS_CLICK_CONTENT, value);
    }

    public static void setFlyPocketChatHelperHasClickContent(boolean value) {
        setBoolean(KEY_FLY_POCKET_CHAT_HELPER_HAS_CLICK_CONTENT, value);
    }

    public static void setFlyPocketNeedConsumeBackEvent(boolean value) {
        setBoolean(KEY_FLY_POCKET_NEED_CONSUME_BACK_EVENT, value);
    }

    public static void setFromSmartAssistantClick(boolean value) {
        setBoolean(KEY_FROM_SMART_ASSISTANT_CLICK, value);
    }

    /**
     * One of the few keys in this part with both a getter and a setter.
     */
    public static boolean isFromThumbUpGuide() {
        return getBoolean(KEY_FROM_THUMB_UP_GUIDE, false);
    }

    public static void setFromThumbUpGuide(boolean value) {
        setBoolean(KEY_FROM_THUMB_UP_GUIDE, value);
    }

    public static void setHasSwitchToForeign(boolean value) {
        setBoolean(KEY_HAS_SWITCH_TO_FOREIGN, value);
    }

    /**
     * Partner of hasTipEsrUpgrade64Toast.
     */
    public static void setHasTipEsrUpgrade64Toast(boolean value) {
        setBoolean(KEY_TIP_ESR_UPGRADE64_TOAST, value);
    }

    public static void setIsBiuBiuGuideShow(boolean value) {
        setBoolean(KEY_BIU_BIU_GUIDE_SHOW, value);
    }

    public static void setIsBiuBiuSuperscriptShow(boolean value) {
        setBoolean(KEY_IS_BIU_BIU_SUPERSCRIPT_SHOW, value);
    }

    public static void setIsChatBgSetShowSuperScript(boolean value) {
        setBoolean(KEY_IS_CHAT_BG_SET_SHOW_SUPER_SCRIPT, value);
    }

    /**
     * Partner of isClipboardFirstShow. Both use KEY_CLIPBOARD_FIRST_SHOW.
     */
    public static void setIsClipboardFirstShow(boolean value) {
        setBoolean(KEY_CLIPBOARD_FIRST_SHOW, value);
    }

    public static void setIsIMEEnableCursorAssociate(boolean value) {
        setBoolean(KEY_IS_IME_ENABLE_CURSOR_ASSOCIATE, value);
    }

    public static void setIsSmartAssistantShow(boolean value) {
        setBoolean(KEY_IS_SMART_ASSISTANT_SHOW, value);
    }

    public static void setIsSpeechDoutuModeBeforeMagicKeyboard(boolean value) {
        setBoolean(KEY_SPEECH_DOUTU_MODE_BEFORE_MAGIC_KEYBOARD, value);
    }

    public static void setIsSpeechUsed(boolean value) {
        setBoolean(KEY_SPEECH_USED, value);
    }

    public static void setJustChangedMusicSkinGuide(boolean value) {
        setBoolean(KEY_JUST_CHANGED_MUSIC_SKIN_GUIDE, value);
    }

    public static void setKeyboardHcrChooseTimes(int value) {
        setInt(KEY_KEYBOARD_HCR_CHOOSE_TIMES, value);
    }

    public static void setKeyboardSAHcrMistakeTimes(int value) {
        setInt(KEY_KEYBOARD_SA_HCR_MISTAKE_TIMES, value);
    }

    public static void setKeyboardSelectGuideShowed(boolean value) {
        setBoolean(KEY_KEYBOARD_SELECT_GUIDE_SHOWED, value);
    }

    public static void setLastLocalSyncContactTime(long value) {
        setLong(KEY_LAST_LOCAL_SYNC_CONTACT_TIME, value);
    }

    public static void setLastSpeechDialects(int value) {
        setInt(KEY_LAST_SPEECH_DIALECTS, value);
    }

    public static void setLastSpeechLanguageTotalCount(int value) {
        setInt(KEY_LAST_SPEECH_LANGUAGE_TOTAL_COUNT, value);
    }

    public static void setManualSwitchMethodLayout(boolean value) {
        setBoolean(KEY_MANUAL_SWITCH_METHOD_LAYOUT, value);
    }

    public static void setNeedShowGuideNewLine(boolean value) {
        setBoolean(KEY_NEED_SHOW_GUIDE_NEW_LINE, value);
    }

    /**
     * Writes user_new_flag. Nothing in this class reads it.
     */
    public static void setNewUserFlag(boolean value) {
        setBoolean(KEY_USER_NEW_FLAG, value);
    }

    public static void setOnlineSkinDIYDataTimeStamp(String value) {
        setString(KEY_ONLINE_SKIN_DIY_DATA_TIME_STAMP, value);
    }

    public static void setPhoneInfoOAID(String value) {
        setString(KEY_PHONE_INFO_OAID, value);
    }

    public static void setQuotationSuperscriptShow(boolean value) {
        setBoolean(KEY_QUOTATION_SUPERSCRIPT_SHOW, value);
    }

    /**
     * Partner of isSAUserOperateChanged.
     */
    public static void setSAUserOperateChange(boolean value) {
        setBoolean(KEY_SA_USER_OPERATE_CHANGED, value);
    }

    /**
     * Partner of isSearchAdviceUserOperateChanged.
     */
    public static void setSearchAdviceUserOperateChange(boolean value) {
        setBoolean(KEY_SEARCH_ADVICE_USER_OPERATE_CHANGED, value);
    }

    public static void setSmartAssistantShowState(int value) {
        setInt(KEY_SMART_ASSISTANT_SHOW_STATE, value);
    }

    public static void setSpeechGuideAbtest(boolean value) {
        setBoolean(KEY_SPEECH_GUIDE_ABTEST, value);
    }

    public static void setUserInputWhenSkinTryShow(boolean value) {
        setBoolean(KEY_USER_INPUT_WHEN_SKIN_TRY_SHOW, value);
    }

    /**
     * Writes the non-V3 key. The V3 key has its own setter and getter just below.
     */
    public static void setUserSavedMenuPanelIds(String value) {
        setString(KEY_USER_SAVED_MENU_PANEL_IDS, value);
    }

    public static void setUserSavedMenuPanelIdsV3(String value) {
        setString(KEY_USER_SAVED_MENU_PANEL_IDS_V3, value);
    }

    /**
     * An absent key reads as an empty string, so callers can split the result without a null
     * check.
     */
    public static String getUserSavedMenuPanelIdsV3() {
        return getString(KEY_USER_SAVED_MENU_PANEL_IDS_V3, "");
    }

    /**
     * Read then write: with a stored 3, a delta of 2 stores 5 and a delta of -1 stores 2. The sum
     * uses int arithmetic, so it wraps past Integer.MAX_VALUE.
     */
    public static void addCommaAfterSpeechResult(int delta) {
        setInt(KEY_ADD_COMMA_AFTER_SPEECH_RESULT_COUNT, getAddCommaAfterSpeechResultCount() + delta);
    }

    /**
     * Appends the time of this edit-key click to the stored comma-separated list of click times.
     */
    public static void addEditClickMills() {
        // A missing key reads as an empty string here, which TextUtils.isEmpty below treats the
        // same as null.
        String old = getString(KEY_EDIT_CLICK_MILLS, "");
        String now = String.valueOf(System.currentTimeMillis());
        // The first call stores just the time; later calls append it. With "1000" stored, a click
        // at 2000 stores "1000,2000". The list only grows.
        setString(KEY_EDIT_CLICK_MILLS, TextUtils.isEmpty(old) ? now : old + "," + now);
    }

    /**
     * The banner asks for the phone permission while it is not granted and the user has refused it
     * fewer than two times.
     */
    public static boolean canShowPhonePermissionBanner(Context context) {
        // A null context cannot be asked about permissions, so the banner is not offered.
        if (context == null) {
            return false;
        }
        // checkCallingOrSelfPermission tests the calling process, or this app when there is no
        // incoming call.
        boolean granted = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        // Two refusals stop the banner: 0 or 1 stored refusals allow it while the permission is
        // missing, and 2 or more never do.
        return !granted && getPhonePermissionDeniedTimes() < 2;
    }

    /**
     * The key joins the user id and type with an underscore. User "u1" with type 3 reads
     * community_credits_info_u1_3. A null user id becomes the text "null" in the key.
     */
    public static String getCommunityCreditsInfo(String userId, int type) {
        return getString(KEY_COMMUNITY_CREDITS_INFO + userId + "_" + type, null);
    }

    /**
     * The skin index chosen for an emoji, -1 when none was chosen.
     */
    public static int getEmojiSkin(String unicode) {
        // For an emoji string u, the key is emoji_skin_ followed by u, so each emoji keeps its own
        // choice.
        return getInt(KEY_EMOJI_SKIN + unicode, -1);
    }

    /**
     * Saves the skin index chosen for an emoji (its index in the emoji's skin codes).
     */
    public static void setEmojiSkin(String unicode, int index) {
        // Writes the per-emoji key that getEmojiSkin reads. Passing -1 stores -1, which
        // getEmojiSkin cannot tell from no choice.
        setInt(KEY_EMOJI_SKIN + unicode, index);
    }

    /**
     * One key per type: type 2 reads last_backup_interface_time_2. This is separate from
     * KEY_LAST_BACKUP_SETTING_INTERFACE_TIME.
     */
    public static long getLastBackupInterfaceTime(int type) {
        return getLong(KEY_LAST_BACKUP_INTERFACE_TIME + type, 0L);
    }

    public static void setLastBackupInterfaceTime(int type, long time) {
        setLong(KEY_LAST_BACKUP_INTERFACE_TIME + type, time);
    }

    /**
     * Per-user flag under posting_permission_ plus the user id, false until set for that user.
     */
    public static boolean getPostingPermission(String userId) {
        return getBoolean(KEY_POSTING_PERMISSION + userId, false);
    }

    public static void setPostingPermission(String userId, boolean permission) {
        setBoolean(KEY_POSTING_PERMISSION + userId, permission);
    }

    /**
     * The shorter side of the real display in pixels, the same whatever the orientation.
     */
    public static int getRealDisplayWidth(Context context) {
        // Unlike canShowPhonePermissionBanner, there is no null check on the context here, so the
        // context must not be null.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics gives the full physical display size, including areas taken by system
            // bars.
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            // Without a WindowManager, it falls back to the resource metrics, which describe the
            // app's current configuration.
            metrics = context.getResources().getDisplayMetrics();
        }
        // Taking the smaller side makes the result independent of orientation: 1080 by 2340 and
        // 2340 by 1080 both give 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * When the lover share url was last made for this user, -1 when never.
     */
    public static long getShareLoverUrlTime(String userId) {
        // The default is -1L, not 0L, so "never" is not mistaken for a time at the epoch. This
        // class has no setter for this key.
        return getLong(KEY_SHARE_LOVER_URL_TIME + userId, -1L);
    }

    /**
     * One string per theme id under theme_skin_open_anim_type_ plus the id, null when none was
     * stored.
     */
    public static String getThemeSkinOpenAnimTypeWithThemeId(String themeId) {
        return getString(KEY_THEME_SKIN_OPEN_ANIM_TYPE + themeId, null);
    }

    public static String getUserInfo(String name) {
        return getString(KEY_USER_INFO + name, null);
    }

    /**
     * Stores under user_info_ plus the name. A null value removes that single key through
     * setString.
     */
    public static void setUserInfo(String name, String value) {
        setString(KEY_USER_INFO + name, value);
    }

    /**
     * Adds one to the stored count, so 5 becomes 6. The first call stores 1.
     */
    public static void increaseInputMethodOpenTime() {
        setInt(KEY_INPUT_METHOD_OPENED_TIME, getInputMethodOpenedTime() + 1);
    }

    /**
     * The guide to turn on auto-send shows while the accessibility service is off and the user has
     * not turned the guide off.
     */
    public static boolean isShowAutoSendPictureGuidance(boolean accessibilityOn) {
        // When accessibility is on, the stored flag is not read at all. When it is off and the key
        // was never written, the default true shows the guide.
        return !accessibilityOn && getBoolean(KEY_SHOW_AUTO_SEND_PICTURE_GUIDANCE, true);
    }

    /**
     * Offline speech needs the ARM native engine, so it is offered only on ARM devices.
     */
    public static boolean isSupportOfflineSpeech(Context context) {
        // The context is not used. The answer comes only from Build.SUPPORTED_ABIS, in the
        // device's order of preference.
        for (String abi : Build.SUPPORTED_ABIS) {
            // The prefix "arm" matches armeabi, armeabi-v7a and arm64-v8a. x86 and x86_64 entries
            // do not match, and null entries are skipped.
            if (abi != null && abi.startsWith("arm")) {
                return true;
            }
        }
        // Reached only when no supported ABI starts with "arm".
        return false;
    }

    /**
     * The setter for the key read by getCheckUpdateTime.
     */
    public static void putCheckUpdateTime(long time) {
        setLong(KEY_CHECK_UPDATE_TIME, time);
    }

    /**
     * Records whether the last speech entry the user picked was the long-press one.
     */
    public static void recordSpeechChoice(boolean longPress) {
        // true records the long-press entry, false the other. No getter in this class reads it
        // back.
        setBoolean(KEY_SPEECH_CHOICE, longPress);
    }

    /**
     * The notice now showing was removed by the user, so it counts as seen.
     */
    public static void setCustomCandNoticeRemovedByUser() {
        // Copies the current notice id into the last-notice key. If current is 42,
        // getLastCustomCandNoticeID then returns 42. If no current id was ever stored, 0 is
        // written.
        setLong(KEY_LAST_CUSTOM_CAND_NOTICE_ID, getLong(KEY_CURRENT_CUSTOM_CAND_NOTICE_ID, 0L));
    }

    /**
     * Stamps the current wall-clock time in milliseconds. There is no way here to store any other
     * time under this key.
     */
    public static void setElderlyModeDialogLastShowedTime() {
        setLong(KEY_ELDERLY_MODE_DIALOG_LAST_SHOWED_TIME, System.currentTimeMillis());
    }

    /**
     * Stores now, in milliseconds, under the key read by getFlyPocketLastShowTime.
     */
    public static void setFlyPocketLastShowTime() {
        setLong(KEY_FLY_POCKET_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    /**
     * Only ever writes true. Clearing the flag needs remove on its key.
     */
    public static void setLoversNewlineQuickReplyGuideShown() {
        setBoolean(KEY_LOVERS_NEWLINE_QUICK_REPLY_GUIDE_SHOWN, true);
    }

    /**
     * Only ever writes true to share_clicked, and nothing in this class reads it.
     */
    public static void setShareClicked() {
        setBoolean(KEY_SHARE_CLICKED, true);
    }

    /**
     * Read then write, so a stored 2 becomes 3.
     */
    public static void addFontPurchaseTipShowCount() {
        setInt(KEY_FONT_PURCHASE_TIP_SHOW_COUNT, getFontPurchaseTipShowCount() + 1);
    }

    /**
     * The layout last chosen for Chinese input, -1 when none was chosen. It is saved together with
     * its method, and one choice serves both orientations.
     */
    public static int getChineseLanguageLayout(int method, boolean isLandscape) {
        // Neither argument is used: any method and orientation read the same key. For example, (0,
        // true) and (5, false) both return the value last passed to setChineseLanguageLayout, or
        // -1.
        return getInt(KEY_CHINESE_LANGUAGE_LAYOUT, -1);
    }

    /**
     * The layout last chosen for English input, -1 when none was chosen.
     */
    public static int getEnglishLanguageLayout(int method, boolean isLandscape) {
        // Neither argument changes the key read. Every call returns the value last passed to
        // setEnglishLanguageLayout, or -1 if there was none.
        return getInt(KEY_ENGLISH_LANGUAGE_LAYOUT, -1);
    }
}
