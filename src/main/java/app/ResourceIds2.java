package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class ResourceIds2 {

    /** R.dimen */
    public static final class DimenRes {
        public static final int expression_collection_cover_width = R.dimen.expression_collection_cover_width;
        public static final int expression_collection_cover_width_elder = R.dimen.expression_collection_cover_width_elder;
        public static final int expression_collection_item_horizontal_padding = R.dimen.expression_collection_item_horizontal_padding;
        public static final int expression_collection_item_vertical_padding = R.dimen.expression_collection_item_vertical_padding;
        public static final int expression_doutu_item_spacing = R.dimen.expression_doutu_item_spacing;
        public static final int hkb_setting_width = R.dimen.hkb_setting_width;
        public static final int hkb_setting_height = R.dimen.hkb_setting_height;
    }

    /** R.drawable */
    public static final class DrawableRes2 {
        public static final int expression_hot = R.drawable.expression_hot;
        public static final int expression_recent = R.drawable.expression_recent;
        public static final int expression_store = R.drawable.expression_store;
        public static final int hint_image_no_content = R.drawable.hint_image_no_content;
        public static final int hint_image_no_network = R.drawable.hint_image_no_network;
        public static final int hint_image_other_error = R.drawable.hint_image_other_error;
        public static final int ic_ai_expression = R.drawable.ic_ai_expression;
        public static final int ic_smart_assistant_no_content = R.drawable.ic_smart_assistant_no_content;
        public static final int ic_smart_assistant_no_network = R.drawable.ic_smart_assistant_no_network;
        public static final int ic_ai_huiliao = R.drawable.ic_ai_huiliao;
        public static final int hkb_cn = R.drawable.hkb_cn;
        public static final int hkb_en = R.drawable.hkb_en;
        public static final int hkb_biga = R.drawable.hkb_biga;
        public static final int hkb_vioce_phone = R.drawable.hkb_vioce_phone;
        public static final int hkb_fu_phone = R.drawable.hkb_fu_phone;
        public static final int hkb_expression_phone = R.drawable.hkb_expression_phone;
        public static final int hkb_logo_phone = R.drawable.hkb_logo_phone;
        public static final int menupanel_edit_groups_divider = R.drawable.menupanel_edit_groups_divider;
    }

    /** R.id */
    public static final class IdRes2 {
        public static final int fragment_common_root = R.id.fragment_common_root;
        public static final int doutu_associate_menu = R.id.doutu_associate_menu;
        public static final int doutu_store_menu = R.id.doutu_store_menu;
        public static final int expression_bottom_view = R.id.expression_bottom_view;
        public static final int expression_content_view_pager = R.id.expression_content_view_pager;
        public static final int expression_recent_menu = R.id.expression_recent_menu;
        public static final int expression_tab_view = R.id.expression_tab_view;
        public static final int icon_checked = R.id.icon_checked;
        public static final int ll_rel_content = R.id.ll_rel_content;
        public static final int switch_container = R.id.switch_container;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int hkb_setting_logo = R.id.hkb_setting_logo;
        public static final int hkb_setting_zh_en = R.id.hkb_setting_zh_en;
        public static final int hkb_setting_speech = R.id.hkb_setting_speech;
        public static final int hkb_setting_symbol = R.id.hkb_setting_symbol;
        public static final int hkb_setting_emoji = R.id.hkb_setting_emoji;
        public static final int recyclerViewMenuItems = R.id.recyclerViewMenuItems;
        public static final int recyclerViewMenuGroups = R.id.recyclerViewMenuGroups;
        public static final int tvSave = R.id.tvSave;
        public static final int ivClose = R.id.ivClose;
    }

    /** R.layout */
    public static final class LayoutIds {
        public static final int keyboard_magic = R.layout.keyboard_magic;
        public static final int magic_board_menu = R.layout.magic_board_menu;
        public static final int sentence_associate_setting_dialog = R.layout.sentence_associate_setting_dialog;
        public static final int hkb_setting = R.layout.hkb_setting;
        public static final int menupanel_edit = R.layout.menupanel_edit;
        public static final int expression_doutu_content_view = R.layout.expression_doutu_content_view;
    }

    /** R.string */
    public static final class StringIds {
        public static final int doutu_assist_off = R.string.doutu_assist_off;
        public static final int doutu_assist_open = R.string.doutu_assist_open;
        public static final int doutu_commit_failed = R.string.doutu_commit_failed;
        public static final int doutu_lianxiang_tips = R.string.doutu_lianxiang_tips;
        public static final int doutu_notsupport_in_this_app = R.string.doutu_notsupport_in_this_app;
        public static final int expression_button_retry = R.string.expression_button_retry;
        public static final int expression_content_description_hot = R.string.expression_content_description_hot;
        public static final int expression_doutu_store = R.string.expression_doutu_store;
        public static final int expression_hint_loading = R.string.expression_hint_loading;
        public static final int expression_hint_network_error = R.string.expression_hint_network_error;
        public static final int expression_hint_no_collection = R.string.expression_hint_no_collection;
        public static final int expression_hint_no_more = R.string.expression_hint_no_more;
        public static final int expression_recent_custom_doutu = R.string.expression_recent_custom_doutu;
        public static final int module_doutu_name = R.string.module_doutu_name;
        public static final int network_error = R.string.network_error;
        public static final int common_hint_network_error = R.string.common_hint_network_error;
        public static final int ai_proofread_no_need_proofread = R.string.ai_proofread_no_need_proofread;
        public static final int module_chat_helper_name = R.string.module_chat_helper_name;
        public static final int app_name = R.string.app_name;
        public static final int button_text_confirm = R.string.button_text_confirm;
        public static final int cnsicuan_no_switch_speech_language_toast = R.string.cnsicuan_no_switch_speech_language_toast;
        public static final int mmrec_aitalk_limit = R.string.mmrec_aitalk_limit;
        public static final int mmrec_float_limit = R.string.mmrec_float_limit;
        public static final int mmrec_hcr_limit = R.string.mmrec_hcr_limit;
        public static final int mmrec_land_limit = R.string.mmrec_land_limit;
        public static final int mmrec_language_limit = R.string.mmrec_language_limit;
        public static final int mmrec_net_limit = R.string.mmrec_net_limit;
        public static final int mmrec_no_limit = R.string.mmrec_no_limit;
        public static final int mmrec_speech_doutu_limit = R.string.mmrec_speech_doutu_limit;
        public static final int mmrec_speech_noprogressive_limit = R.string.mmrec_speech_noprogressive_limit;
        public static final int net_bad = R.string.net_bad;
        public static final int net_evaluate = R.string.net_evaluate;
        public static final int net_evaluate_err = R.string.net_evaluate_err;
        public static final int net_evaluate_tips_bad = R.string.net_evaluate_tips_bad;
        public static final int net_evaluate_tips_nice = R.string.net_evaluate_tips_nice;
        public static final int net_evaluateing = R.string.net_evaluateing;
        public static final int net_overtime = R.string.net_overtime;
        public static final int net_overtime_tips_download = R.string.net_overtime_tips_download;
        public static final int net_overtime_title = R.string.net_overtime_title;
        public static final int net_timeout_butevaluate_nice = R.string.net_timeout_butevaluate_nice;
        public static final int permission_failure_reason = R.string.permission_failure_reason;
        public static final int smoothing_hight_changed_tips = R.string.smoothing_hight_changed_tips;
        public static final int smoothing_single_hand_tips = R.string.smoothing_single_hand_tips;
        public static final int smoothing_tips = R.string.smoothing_tips;
        public static final int space_speech_cancel_input = R.string.space_speech_cancel_input;
        public static final int space_up_cancel_send = R.string.space_up_cancel_send;
        public static final int speech_long_speech_title_text = R.string.speech_long_speech_title_text;
        public static final int speech_setting_doutu_mode = R.string.speech_setting_doutu_mode;
        public static final int speech_setting_long_mode = R.string.speech_setting_long_mode;
        public static final int speech_tip_msg_doutu_waiting_result = R.string.speech_tip_msg_doutu_waiting_result;
        public static final int speech_tip_msg_language = R.string.speech_tip_msg_language;
        public static final int speech_tip_msg_language_cnen_no_switch = R.string.speech_tip_msg_language_cnen_no_switch;
        public static final int speech_tip_msg_language_cnyue_no_switch = R.string.speech_tip_msg_language_cnyue_no_switch;
        public static final int speech_tip_msg_recording = R.string.speech_tip_msg_recording;
        public static final int speech_tip_msg_recording_chinese = R.string.speech_tip_msg_recording_chinese;
        public static final int speech_tip_msg_translation_language = R.string.speech_tip_msg_translation_language;
        public static final int speech_tip_msg_waiting_aitalk_result = R.string.speech_tip_msg_waiting_aitalk_result;
        public static final int speech_tip_msg_waiting_mmrec_result = R.string.speech_tip_msg_waiting_mmrec_result;
        public static final int speech_tip_msg_waiting_result = R.string.speech_tip_msg_waiting_result;
        public static final int speech_yue2zh_on = R.string.speech_yue2zh_on;
        public static final int menu_panel_edit_at_least_icon = R.string.menu_panel_edit_at_least_icon;
        public static final int common_tip_title = R.string.common_tip_title;
        public static final int menu_panel_save_tip = R.string.menu_panel_save_tip;
        public static final int menu_panel_save_tip_yes = R.string.menu_panel_save_tip_yes;
        public static final int menu_panel_save_tip_no = R.string.menu_panel_save_tip_no;
    }

    /** R.style */
    public static final class StyleIds {
        public static final int CustomDialog = R.style.CustomDialog;
    }

    /** R.id */
    public static final class id {
        public static final int effects = R.id.effects;
    }
}
