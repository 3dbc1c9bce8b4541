package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class ResourceIds {

    /** R.anim */
    public static final class AnimationRes {
        public static final int sa_loading_line = R.anim.sa_loading_line;
        public static final int space_speech_awaken_tips_translate = R.anim.space_speech_awaken_tips_translate;
    }

    /** R.color */
    public static final class Color {
        public static final int expression_header_title_selected = R.color.expression_header_title_selected;
    }

    /** R.color */
    public static final class ColorIds {
        public static final int biubiu_grid_popup_title = R.color.biubiu_grid_popup_title;
    }

    /** R.color */
    public static final class ColorRes {
        public static final int sentence_associate_hcr_mistake_txt = R.color.sentence_associate_hcr_mistake_txt;
        public static final int biubiu_keyboard_rename_guide_bg = R.color.biubiu_keyboard_rename_guide_bg;
        public static final int bg_white = R.color.bg_white;
        public static final int language_pop_selected = R.color.language_pop_selected;
        public static final int colorFFFFFF = R.color.colorFFFFFF;
        public static final int color_text_main_222222 = R.color.color_text_main_222222;
        public static final int colorE6FFFFFF = R.color.colorE6FFFFFF;
        public static final int black = R.color.black;
        public static final int color99FFFFFF = R.color.color99FFFFFF;
        public static final int color60646B = R.color.color60646B;
        public static final int color212326 = R.color.color212326;
        public static final int colorFF3333 = R.color.colorFF3333;
        public static final int color171718 = R.color.color171718;
        public static final int ColorEDEFF2 = R.color.ColorEDEFF2;
        public static final int speech_test_circle_color = R.color.speech_test_circle_color;
        public static final int clipboard_menu_list_count_max_tv = R.color.clipboard_menu_list_count_max_tv;
        public static final int clipboard_menu_list_count_tv = R.color.clipboard_menu_list_count_tv;
        public static final int hkb_cand_pinyincloud_text_color = R.color.hkb_cand_pinyincloud_text_color;
        public static final int hkb_cand_pinyincloud_text_press_color = R.color.hkb_cand_pinyincloud_text_press_color;
        public static final int hkb_cand_composing_text_color = R.color.hkb_cand_composing_text_color;
        public static final int hkb_cand_composing_fixed_color = R.color.hkb_cand_composing_fixed_color;
        public static final int hkb_cand_composing_invalid_color = R.color.hkb_cand_composing_invalid_color;
        public static final int hkb_cand_candidate_text_color = R.color.hkb_cand_candidate_text_color;
        public static final int hkb_cand_candidate_text_press_color = R.color.hkb_cand_candidate_text_press_color;
        public static final int hkb_cand_candidate_text_focus_color = R.color.hkb_cand_candidate_text_focus_color;
        public static final int separate_words_btn_un_click_color = R.color.separate_words_btn_un_click_color;
        public static final int separate_words_cb_color = R.color.separate_words_cb_color;
        public static final int separate_words_foot_text_color_selector = R.color.separate_words_foot_text_color_selector;
    }

    /** R.color */
    public static final class ColorRes2 {
        public static final int bg_white = R.color.bg_white;
        public static final int emoticon_cand_bg_press_color = R.color.emoticon_cand_bg_press_color;
        public static final int expression_common_background = R.color.expression_common_background;
        public static final int expression_common_content = R.color.expression_common_content;
        public static final int expression_common_highlight = R.color.expression_common_highlight;
        public static final int expression_header_item_text_color = R.color.expression_header_item_text_color;
        public static final int expression_state_hint = R.color.expression_state_hint;
        public static final int expression_state_hint_dark = R.color.expression_state_hint_dark;
        public static final int expression_top_separator_color = R.color.expression_top_separator_color;
        public static final int user_phrase_menu_bottom_tab_text_color = R.color.user_phrase_menu_bottom_tab_text_color;
        public static final int color647EFE = R.color.color647EFE;
        public static final int ai_button_bg_black_color = R.color.ai_button_bg_black_color;
        public static final int ai_button_bg_white_color = R.color.ai_button_bg_white_color;
        public static final int ai_button_chat_input_tips_color_dark = R.color.ai_button_chat_input_tips_color_dark;
        public static final int translate_tip_view_color = R.color.translate_tip_view_color;
        public static final int pop_tips_color = R.color.pop_tips_color;
        public static final int menu_panel_bg = R.color.menu_panel_bg;
        public static final int menu_panel_item_pressed = R.color.menu_panel_item_pressed;
        public static final int menu_panel_elder_bg = R.color.menu_panel_elder_bg;
        public static final int menu_panel_text = R.color.menu_panel_text;
        public static final int menu_panel_text_selected = R.color.menu_panel_text_selected;
    }

    /** R.dimen */
    public static final class DimenRes {
        public static final int bottom_remain_space_when_expand = R.dimen.bottom_remain_space_when_expand;
        public static final int expression_bottom_tab_height = R.dimen.expression_bottom_tab_height;
        public static final int expression_bottom_tab_item_width = R.dimen.expression_bottom_tab_item_width;
        public static final int expression_collection_cover_corner_radius = R.dimen.expression_collection_cover_corner_radius;
        public static final int expression_collection_cover_width = R.dimen.expression_collection_cover_width;
        public static final int expression_collection_item_button_corner_radius = R.dimen.expression_collection_item_button_corner_radius;
        public static final int expression_doutu_item_horizontal_padding = R.dimen.expression_doutu_item_horizontal_padding;
        public static final int expression_doutu_item_normal_elder_width = R.dimen.expression_doutu_item_normal_elder_width;
        public static final int expression_doutu_item_normal_width = R.dimen.expression_doutu_item_normal_width;
        public static final int expression_doutu_item_small_width = R.dimen.expression_doutu_item_small_width;
        public static final int expression_doutu_item_spacing = R.dimen.expression_doutu_item_spacing;
        public static final int expression_title_bar_height = R.dimen.expression_title_bar_height;
        public static final int new_line_drawable_size = R.dimen.new_line_drawable_size;
        public static final int new_line_text_size = R.dimen.new_line_text_size;
        public static final int emoticon_tab_text_size = R.dimen.emoticon_tab_text_size;
        public static final int doutu_associate_bottom_margin_default = R.dimen.doutu_associate_bottom_margin_default;
        public static final int doutu_associate_bottom_margin_expand = R.dimen.doutu_associate_bottom_margin_expand;
        public static final int smart_assistant_default_height = R.dimen.smart_assistant_default_height;
        public static final int lanpop_recycle_margin_potrait_w = R.dimen.lanpop_recycle_margin_potrait_w;
        public static final int lanpop_recycle_margin_potrait_top = R.dimen.lanpop_recycle_margin_potrait_top;
        public static final int DIP_2 = R.dimen.DIP_2;
        public static final int DIP_3 = R.dimen.DIP_3;
        public static final int mmrec_cam_preview_size = R.dimen.mmrec_cam_preview_size;
        public static final int card_horizontal_spacing = R.dimen.card_horizontal_spacing;
        public static final int card_inner_margin_horizontal = R.dimen.card_inner_margin_horizontal;
        public static final int card_content_text_size = R.dimen.card_content_text_size;
        public static final int barrage_assistant_header_bar_height = R.dimen.barrage_assistant_header_bar_height;
        public static final int barrage_guide_toLeft = R.dimen.barrage_guide_toLeft;
        public static final int menu_tab_item_width = R.dimen.menu_tab_item_width;
        public static final int menu_tab_item_height = R.dimen.menu_tab_item_height;
        public static final int DIP_1 = R.dimen.DIP_1;
        public static final int DIP_4 = R.dimen.DIP_4;
        public static final int DIP_6 = R.dimen.DIP_6;
        public static final int DIP_8 = R.dimen.DIP_8;
        public static final int DIP_12 = R.dimen.DIP_12;
        public static final int DIP_16 = R.dimen.DIP_16;
        public static final int hkb_cand_width = R.dimen.hkb_cand_width;
        public static final int hkb_cand_height = R.dimen.hkb_cand_height;
        public static final int hkb_cand_bottom_height = R.dimen.hkb_cand_bottom_height;
        public static final int hkb_cand_pinyincloud_text_size = R.dimen.hkb_cand_pinyincloud_text_size;
        public static final int hkb_cand_composing_text_size = R.dimen.hkb_cand_composing_text_size;
        public static final int hkb_cand_candidate_text_size = R.dimen.hkb_cand_candidate_text_size;
    }

    /** R.drawable */
    public static final class Drawable {
        public static final int panel_bg_dark = R.drawable.panel_bg_dark;
        public static final int panel_bg_light = R.drawable.panel_bg_light;
    }

    /** R.drawable */
    public static final class DrawableIds {
        public static final int list_item_white_bg = R.drawable.list_item_white_bg;
    }

    /** R.drawable */
    public static final class DrawableRes2 {
        public static final int btn_emoticon_tab = R.drawable.btn_emoticon_tab;
        public static final int emoji_preview_background = R.drawable.emoji_preview_background;
        public static final int expression_back = R.drawable.expression_back;
        public static final int expression_hot = R.drawable.expression_hot;
        public static final int expression_recent = R.drawable.expression_recent;
        public static final int expression_search = R.drawable.expression_search;
        public static final int expression_store = R.drawable.expression_store;
        public static final int expression_wechat = R.drawable.expression_wechat;
        public static final int hint_image_no_content = R.drawable.hint_image_no_content;
        public static final int ic_ai_translate = R.drawable.ic_ai_translate;
        public static final int translate_icon = R.drawable.translate_icon;
        public static final int key_line = R.drawable.key_line;
        public static final int expression_header_tab_indicator_bg = R.drawable.expression_header_tab_indicator_bg;
        public static final int ic_ai_flower = R.drawable.ic_ai_flower;
        public static final int close = R.drawable.close;
        public static final int split_keybaord_ic = R.drawable.split_keybaord_ic;
        public static final int full_keybaord_ic = R.drawable.full_keybaord_ic;
        public static final int drag_up_down_ic = R.drawable.drag_up_down_ic;
        public static final int left_right_swicth_ic = R.drawable.left_right_swicth_ic;
        public static final int pop_keybaord_ic = R.drawable.pop_keybaord_ic;
        public static final int search_histroy_tag_bg_black = R.drawable.search_histroy_tag_bg_black;
        public static final int search_histroy_tag_bg_white = R.drawable.search_histroy_tag_bg_white;
        public static final int ic_ai_search = R.drawable.ic_ai_search;
        public static final int search_no_1 = R.drawable.search_no_1;
        public static final int search_no_2 = R.drawable.search_no_2;
        public static final int search_no_3 = R.drawable.search_no_3;
        public static final int search_no_4 = R.drawable.search_no_4;
        public static final int search_no_5 = R.drawable.search_no_5;
        public static final int search_no_6 = R.drawable.search_no_6;
        public static final int search_no_7 = R.drawable.search_no_7;
        public static final int search_no_8 = R.drawable.search_no_8;
        public static final int search_no_9 = R.drawable.search_no_9;
        public static final int search_no_10 = R.drawable.search_no_10;
        public static final int ai_button_hot_search_hot = R.drawable.ai_button_hot_search_hot;
        public static final int ai_button_hot_search_new = R.drawable.ai_button_hot_search_new;
        public static final int ai_button_hot_search_recommend = R.drawable.ai_button_hot_search_recommend;
        public static final int ai_button_hot_search_boom = R.drawable.ai_button_hot_search_boom;
        public static final int icon_mini_disable = R.drawable.icon_mini_disable;
        public static final int hand = R.drawable.hand;
        public static final int icon_mini_disable_themew = R.drawable.icon_mini_disable_themew;
        public static final int weather_error_black = R.drawable.weather_error_black;
        public static final int weather_error_white = R.drawable.weather_error_white;
        public static final int weather_icon_black = R.drawable.weather_icon_black;
        public static final int weather_icon_white = R.drawable.weather_icon_white;
        public static final int bg_sa_hcr_mistake_close_guide = R.drawable.bg_sa_hcr_mistake_close_guide;
        public static final int bg_select_language_pop = R.drawable.bg_select_language_pop;
        public static final int selector_language_pop_middler = R.drawable.selector_language_pop_middler;
        public static final int model_names = R.drawable.model_names;
        public static final int icon_barrage_arrow = R.drawable.icon_barrage_arrow;
        public static final int barrage_text_shape = R.drawable.barrage_text_shape;
        public static final int barrage_text_black_shape = R.drawable.barrage_text_black_shape;
        public static final int ic_drop_down = R.drawable.ic_drop_down;
        public static final int title_quotation_ic = R.drawable.title_quotation_ic;
        public static final int yan_add_ic = R.drawable.yan_add_ic;
        public static final int height_adjust_arrow_bn = R.drawable.height_adjust_arrow_bn;
        public static final int key_drag_bn = R.drawable.key_drag_bn;
        public static final int key_adjust_top_ic = R.drawable.key_adjust_top_ic;
        public static final int key_adjust_mid_ic = R.drawable.key_adjust_mid_ic;
        public static final int key_adjust_left_ic = R.drawable.key_adjust_left_ic;
        public static final int key_adjust_right_ic = R.drawable.key_adjust_right_ic;
        public static final int height_adjust_line_normal = R.drawable.height_adjust_line_normal;
        public static final int height_adjust_line_light = R.drawable.height_adjust_line_light;
        public static final int def_logo = R.drawable.def_logo;
        public static final int bg_detach_keyboard_again_dark = R.drawable.bg_detach_keyboard_again_dark;
        public static final int bg_detach_keyboard_again = R.drawable.bg_detach_keyboard_again;
        public static final int bg_detach_keyboard_compelete_dark = R.drawable.bg_detach_keyboard_compelete_dark;
        public static final int bg_detach_keyboard_compelete = R.drawable.bg_detach_keyboard_compelete;
        public static final int bg_detach_keyboard_error_dark = R.drawable.bg_detach_keyboard_error_dark;
        public static final int bg_detach_keyboard_error = R.drawable.bg_detach_keyboard_error;
        public static final int panel_bg_dark = R.drawable.panel_bg_dark;
        public static final int panel_bg_light = R.drawable.panel_bg_light;
        public static final int list_item_white_bg = R.drawable.list_item_white_bg;
        public static final int expression_backspace = R.drawable.expression_backspace;
        public static final int expression_favorite = R.drawable.expression_favorite;
        public static final int expression_favorited = R.drawable.expression_favorited;
        public static final int expression_save = R.drawable.expression_save;
        public static final int expression_send = R.drawable.expression_send;
        public static final int clip_board_menu_empty = R.drawable.clip_board_menu_empty;
        public static final int clip_board_menu_enable = R.drawable.clip_board_menu_enable;
        public static final int title_settings_btn = R.drawable.title_settings_btn;
        public static final int title_share_btn_ic = R.drawable.title_share_btn_ic;
        public static final int anim_fei_fei_assistant_hello = R.drawable.anim_fei_fei_assistant_hello;
        public static final int anim_fei_fei_assistant_look_left = R.drawable.anim_fei_fei_assistant_look_left;
        public static final int anim_fei_fei_assistant_look_up = R.drawable.anim_fei_fei_assistant_look_up;
        public static final int biubiu_secret_bg = R.drawable.biubiu_secret_bg;
        public static final int close_normal = R.drawable.close_normal;
        public static final int transparent = R.drawable.transparent;
        public static final int bg_detach_keyboard_jump_dark = R.drawable.bg_detach_keyboard_jump_dark;
        public static final int bg_detach_keyboard_jump = R.drawable.bg_detach_keyboard_jump;
        public static final int hkb_left_phone_p = R.drawable.hkb_left_phone_p;
        public static final int hkb_left_phone = R.drawable.hkb_left_phone;
        public static final int hkb_right_phone_p = R.drawable.hkb_right_phone_p;
        public static final int hkb_right_phone = R.drawable.hkb_right_phone;
        public static final int title_back_btn = R.drawable.title_back_btn;
        public static final int select_all_ic = R.drawable.select_all_ic;
        public static final int select_all_on_ic = R.drawable.select_all_on_ic;
        public static final int separate_words_foot_btn_bg = R.drawable.separate_words_foot_btn_bg;
        public static final int separate_words_foot_disable_btn_bg = R.drawable.separate_words_foot_disable_btn_bg;
    }

    /** R.id */
    public static final class Id {
        public static final int add_guide_prompt = R.id.add_guide_prompt;
        public static final int add_guide_prompt_text = R.id.add_guide_prompt_text;
        public static final int dou_tu_no_permission_text = R.id.dou_tu_no_permission_text;
        public static final int doutu_preview_function_favorite = R.id.doutu_preview_function_favorite;
        public static final int doutu_preview_function_save = R.id.doutu_preview_function_save;
        public static final int doutu_preview_function_send = R.id.doutu_preview_function_send;
        public static final int doutu_preview_image = R.id.doutu_preview_image;
        public static final int doutu_preview_image_container = R.id.doutu_preview_image_container;
        public static final int doutu_preview_section_title = R.id.doutu_preview_section_title;
        public static final int doutu_preview_separator = R.id.doutu_preview_separator;
        public static final int emoji_text_10 = R.id.emoji_text_10;
        public static final int emoji_text_100 = R.id.emoji_text_100;
        public static final int emoji_text_3 = R.id.emoji_text_3;
        public static final int emoticon_preview_content_container = R.id.emoticon_preview_content_container;
        public static final int emoticon_preview_content_textview = R.id.emoticon_preview_content_textview;
        public static final int emoticon_preview_function_favorite = R.id.emoticon_preview_function_favorite;
        public static final int emoticon_preview_function_send = R.id.emoticon_preview_function_send;
        public static final int emoticon_preview_separator = R.id.emoticon_preview_separator;
        public static final int expression_backspace = R.id.expression_backspace;
        public static final int expression_bottom_tab_image = R.id.expression_bottom_tab_image;
        public static final int expression_bottom_tab_text = R.id.expression_bottom_tab_text;
        public static final int expression_bottom_view = R.id.expression_bottom_view;
        public static final int expression_collection_cover = R.id.expression_collection_cover;
        public static final int expression_collection_cover_indicator = R.id.expression_collection_cover_indicator;
        public static final int expression_collection_download_button = R.id.expression_collection_download_button;
        public static final int expression_collection_title = R.id.expression_collection_title;
        public static final int expression_content_view_pager = R.id.expression_content_view_pager;
        public static final int expression_doutu_image = R.id.expression_doutu_image;
        public static final int expression_header_layout = R.id.expression_header_layout;
        public static final int expression_header_left_container = R.id.expression_header_left_container;
        public static final int expression_header_right_container = R.id.expression_header_right_container;
        public static final int expression_header_separator = R.id.expression_header_separator;
        public static final int expression_header_tab_container = R.id.expression_header_tab_container;
        public static final int expression_header_tab_icon = R.id.expression_header_tab_icon;
        public static final int expression_header_tab_indicator = R.id.expression_header_tab_indicator;
        public static final int expression_header_tab_title = R.id.expression_header_tab_title;
        public static final int expression_recent_menu = R.id.expression_recent_menu;
        public static final int expression_store_menu = R.id.expression_store_menu;
        public static final int expression_tab_view = R.id.expression_tab_view;
        public static final int gif_pop_adapter = R.id.gif_pop_adapter;
        public static final int no_permission_dou_tu = R.id.no_permission_dou_tu;
        public static final int picture_preview_function_save = R.id.picture_preview_function_save;
        public static final int picture_preview_function_send = R.id.picture_preview_function_send;
        public static final int picture_preview_image = R.id.picture_preview_image;
        public static final int picture_preview_image_container = R.id.picture_preview_image_container;
        public static final int picture_preview_separator = R.id.picture_preview_separator;
        public static final int recycler_common_footer_hint = R.id.recycler_common_footer_hint;
        public static final int recycler_common_footer_loading = R.id.recycler_common_footer_loading;
        public static final int rl_doutu_container = R.id.rl_doutu_container;
        public static final int rv_doutu = R.id.rv_doutu;
        public static final int tv_ip = R.id.tv_ip;
        public static final int wechat_emoji_container = R.id.wechat_emoji_container;
        public static final int wechat_emoji_icon = R.id.wechat_emoji_icon;
        public static final int wechat_emoji_name = R.id.wechat_emoji_name;
        public static final int wechat_emoji_rt_mark = R.id.wechat_emoji_rt_mark;
        public static final int confirm_btn = R.id.confirm_btn;
        public static final int go_open_btn = R.id.go_open_btn;
        public static final int scroll_view = R.id.scroll_view;
        public static final int translate_view = R.id.translate_view;
        public static final int translate_left_view = R.id.translate_left_view;
        public static final int iv_translate_arrow = R.id.iv_translate_arrow;
        public static final int translate_right_view = R.id.translate_right_view;
        public static final int translate_send_view = R.id.translate_send_view;
        public static final int translate_content_view = R.id.translate_content_view;
        public static final int fl_state_view_container = R.id.fl_state_view_container;
        public static final int input_content_linearlayout = R.id.input_content_linearlayout;
        public static final int input_smart_container = R.id.input_smart_container;
        public static final int input_container = R.id.input_container;
        public static final int container_bg = R.id.container_bg;
        public static final int speech_view = R.id.speech_view;
        public static final int tv_language_type = R.id.tv_language_type;
        public static final int ll_hint = R.id.ll_hint;
        public static final int tv_asr_hint = R.id.tv_asr_hint;
        public static final int tv_slide_hint = R.id.tv_slide_hint;
        public static final int ll_menu = R.id.ll_menu;
        public static final int tv_setting = R.id.tv_setting;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_send = R.id.tv_send;
        public static final int tab_view = R.id.tab_view;
        public static final int btn_show_keyboard = R.id.btn_show_keyboard;
        public static final int cb_auto_show_switch = R.id.cb_auto_show_switch;
        public static final int iv_loading_hint_line = R.id.iv_loading_hint_line;
        public static final int iv_smart_assistant_close = R.id.iv_smart_assistant_close;
        public static final int ll_auto_show_container = R.id.ll_auto_show_container;
        public static final int rl_close_area = R.id.rl_close_area;
        public static final int rl_smart_assistant_header = R.id.rl_smart_assistant_header;
        public static final int rv_smart_assistant_header_tab = R.id.rv_smart_assistant_header_tab;
        public static final int tv_auto_show_title = R.id.tv_auto_show_title;
        public static final int v_header_bar_separator = R.id.v_header_bar_separator;
        public static final int v_header_bar_shadow = R.id.v_header_bar_shadow;
        public static final int v_smart_assistant_mask = R.id.v_smart_assistant_mask;
        public static final int v_smart_assistant_middle_separator = R.id.v_smart_assistant_middle_separator;
        public static final int v_smart_assistant_top_separator = R.id.v_smart_assistant_top_separator;
        public static final int vp_assistant_content = R.id.vp_assistant_content;
        public static final int new_line_trans_color_identification = R.id.new_line_trans_color_identification;
        public static final int ai_recommend_identification = R.id.ai_recommend_identification;
        public static final int new_line_strategy = R.id.new_line_strategy;
        public static final int iv_quotations_add = R.id.iv_quotations_add;
        public static final int iv_quotations_back = R.id.iv_quotations_back;
        public static final int iv_quotations_bottom_edit = R.id.iv_quotations_bottom_edit;
        public static final int iv_quotations_bottom_store = R.id.iv_quotations_bottom_store;
        public static final int iv_quotations_bottom_store_superscript = R.id.iv_quotations_bottom_store_superscript;
        public static final int mid_container_view = R.id.mid_container_view;
        public static final int quotation_loading = R.id.quotation_loading;
        public static final int rb_quotations_operation_preview = R.id.rb_quotations_operation_preview;
        public static final int rb_quotations_operation_random = R.id.rb_quotations_operation_random;
        public static final int rv_quotations_group = R.id.rv_quotations_group;
        public static final int tab_layout_quotation_group = R.id.tab_layout_quotation_group;
        public static final int tab_layout_quotation_set = R.id.tab_layout_quotation_set;
        public static final int tv_quotations_add_hint = R.id.tv_quotations_add_hint;
        public static final int tv_quotations_operation_mode = R.id.tv_quotations_operation_mode;
        public static final int tv_quotations_operation_mode_settings_cancel = R.id.tv_quotations_operation_mode_settings_cancel;
        public static final int tv_quotations_set_name = R.id.tv_quotations_set_name;
        public static final int v_quotation_group_bg = R.id.v_quotation_group_bg;
        public static final int v_quotations_bottom_bar_bg = R.id.v_quotations_bottom_bar_bg;
        public static final int v_quotations_operation_mode_preview_bg = R.id.v_quotations_operation_mode_preview_bg;
        public static final int v_quotations_operation_mode_random_bg = R.id.v_quotations_operation_mode_random_bg;
        public static final int v_quotations_quotation_group_line = R.id.v_quotations_quotation_group_line;
        public static final int v_quotations_title_bg = R.id.v_quotations_title_bg;
        public static final int vp_quotations = R.id.vp_quotations;
        public static final int vp_quotations_item = R.id.vp_quotations_item;
        public static final int speech_enable = R.id.speech_enable;
        public static final int privacy_show_detail = R.id.privacy_show_detail;
        public static final int speech_agree = R.id.speech_agree;
        public static final int speech_cancel = R.id.speech_cancel;
        public static final int agree = R.id.agree;
        public static final int cancel = R.id.cancel;
        public static final int select_language_list = R.id.select_language_list;
        public static final int select_language_name = R.id.select_language_name;
        public static final int language_more_add_iv = R.id.language_more_add_iv;
        public static final int select_language_more = R.id.select_language_more;
        public static final int select_language_whole = R.id.select_language_whole;
        public static final int language_manage_devider_line = R.id.language_manage_devider_line;
        public static final int tv_sentence = R.id.tv_sentence;
        public static final int rv_featured_header_tab = R.id.rv_featured_header_tab;
        public static final int second_smart_assistant_middle_separator = R.id.second_smart_assistant_middle_separator;
        public static final int rl_second_smart_assistant_header = R.id.rl_second_smart_assistant_header;
        public static final int riv_smart_assistant_image = R.id.riv_smart_assistant_image;
        public static final int btn_smart_assistant_download_all_images = R.id.btn_smart_assistant_download_all_images;
        public static final int btn_smart_assistant_use_text = R.id.btn_smart_assistant_use_text;
        public static final int custom_dialog_ok = R.id.custom_dialog_ok;
        public static final int search_edit_view = R.id.search_edit_view;
        public static final int search_view = R.id.search_view;
        public static final int history_del_icon = R.id.history_del_icon;
        public static final int history_layout = R.id.history_layout;
        public static final int tag_layout = R.id.tag_layout;
        public static final int pos_view = R.id.pos_view;
        public static final int content_view = R.id.content_view;
        public static final int icon_view = R.id.icon_view;
        public static final int root_view = R.id.root_view;
        public static final int tv_temp = R.id.tv_temp;
        public static final int img_weather_icon = R.id.img_weather_icon;
        public static final int default_view = R.id.default_view;
        public static final int loadingView = R.id.loadingView;
        public static final int loadingContainer = R.id.loadingContainer;
        public static final int height_adjust_content_re = R.id.height_adjust_content_re;
        public static final int height_adjust_line = R.id.height_adjust_line;
        public static final int height_adjust_image_adjust = R.id.height_adjust_image_adjust;
        public static final int height_adjust_complete_bn = R.id.height_adjust_complete_bn;
        public static final int height_adjust_recovery_bn = R.id.height_adjust_recovery_bn;
        public static final int height_adjust_image_adjust_center = R.id.height_adjust_image_adjust_center;
        public static final int width_adjust_image_left = R.id.width_adjust_image_left;
        public static final int width_adjust_image_right = R.id.width_adjust_image_right;
        public static final int barrage_refresh_image = R.id.barrage_refresh_image;
        public static final int barrage_change_layout = R.id.barrage_change_layout;
        public static final int barrage_arrow_image = R.id.barrage_arrow_image;
        public static final int barrage_detail_text = R.id.barrage_detail_text;
        public static final int barrage_arrow_text_image = R.id.barrage_arrow_text_image;
        public static final int barrage_content_text = R.id.barrage_content_text;
        public static final int barrage_close_image = R.id.barrage_close_image;
        public static final int barrage_assistant_separator = R.id.barrage_assistant_separator;
        public static final int text_layout = R.id.text_layout;
        public static final int barrage_list_right_image = R.id.barrage_list_right_image;
        public static final int vertical_line = R.id.vertical_line;
        public static final int tvIcon = R.id.tvIcon;
        public static final int ivIcon = R.id.ivIcon;
        public static final int viewSuperscriptTopRight = R.id.viewSuperscriptTopRight;
        public static final int tvSuperscriptTopCenter = R.id.tvSuperscriptTopCenter;
        public static final int tvName = R.id.tvName;
        public static final int viewElderBg = R.id.viewElderBg;
        public static final int ivIconBakBg = R.id.ivIconBakBg;
        public static final int badgeView = R.id.badgeView;
        public static final int root_layout = R.id.root_layout;
        public static final int detach_success_ll = R.id.detach_success_ll;
        public static final int detach_lottie_ll = R.id.detach_lottie_ll;
        public static final int detach_guide_view_ll = R.id.detach_guide_view_ll;
        public static final int detach_back_rl = R.id.detach_back_rl;
        public static final int detach_back_iv = R.id.detach_back_iv;
        public static final int detach_jump_tv = R.id.detach_jump_tv;
        public static final int detach_again_tv = R.id.detach_again_tv;
        public static final int detach_compelete_tv = R.id.detach_compelete_tv;
        public static final int detach_lottie_notice_tv = R.id.detach_lottie_notice_tv;
        public static final int detach_lottie_view = R.id.detach_lottie_view;
        public static final int detach_view = R.id.detach_view;
        public static final int detach_default_et = R.id.detach_default_et;
        public static final int detach_success_title_tv = R.id.detach_success_title_tv;
        public static final int detach_success_content_tv = R.id.detach_success_content_tv;
        public static final int speech_setting_item_title = R.id.speech_setting_item_title;
        public static final int speech_setting_item_summary = R.id.speech_setting_item_summary;
        public static final int speech_setting_checkbox = R.id.speech_setting_checkbox;
        public static final int clip_friendmode = R.id.clip_friendmode;
        public static final int custom_dialog_background = R.id.custom_dialog_background;
        public static final int clip_manage = R.id.clip_manage;
        public static final int clip_taokouling = R.id.clip_taokouling;
        public static final int clip_showcandi = R.id.clip_showcandi;
        public static final int clip_copytranslate = R.id.clip_copytranslate;
        public static final int clip_copyread = R.id.clip_copyread;
        public static final int clip_recordHistory = R.id.clip_recordHistory;
        public static final int tvEffectMiss = R.id.tvEffectMiss;
        public static final int tvEffectHeart = R.id.tvEffectHeart;
        public static final int tvEffectBeat = R.id.tvEffectBeat;
        public static final int tvEffectStick = R.id.tvEffectStick;
        public static final int loverInteractView = R.id.loverInteractView;
        public static final int ivClose = R.id.ivClose;
        public static final int clipboard_list_child_item_content = R.id.clipboard_list_child_item_content;
        public static final int expression_preview_action_mask = R.id.expression_preview_action_mask;
        public static final int expression_preview_action_icon = R.id.expression_preview_action_icon;
        public static final int expression_preview_action_title = R.id.expression_preview_action_title;
        public static final int clipboard_expand_list_view = R.id.clipboard_expand_list_view;
        public static final int clipboard_menu_back_btn = R.id.clipboard_menu_back_btn;
        public static final int clipboard_menu_list_count_tv = R.id.clipboard_menu_list_count_tv;
        public static final int clipboard_menu_manager = R.id.clipboard_menu_manager;
        public static final int clipboard_menu_title = R.id.clipboard_menu_title;
        public static final int content_ll = R.id.content_ll;
        public static final int header_rl = R.id.header_rl;
        public static final int iv_clipboard_guide_ripple = R.id.iv_clipboard_guide_ripple;
        public static final int layoutDisable = R.id.layoutDisable;
        public static final int layoutDisableIcon = R.id.layoutDisableIcon;
        public static final int layoutDisableTip = R.id.layoutDisableTip;
        public static final int mid_container_ll = R.id.mid_container_ll;
        public static final int rl_clipboard_long_press_guide = R.id.rl_clipboard_long_press_guide;
        public static final int viewEnable = R.id.viewEnable;
        public static final int clipboard_long_press_separate = R.id.clipboard_long_press_separate;
        public static final int clipboard_long_press_add_phrase = R.id.clipboard_long_press_add_phrase;
        public static final int clipboard_long_press_delete = R.id.clipboard_long_press_delete;
        public static final int clipboard_long_press_read = R.id.clipboard_long_press_read;
        public static final int biubiu_container = R.id.biubiu_container;
        public static final int ll_clipboard_title_bar = R.id.ll_clipboard_title_bar;
        public static final int iv_biubiu_share = R.id.iv_biubiu_share;
        public static final int iv_biubiu_menu_back = R.id.iv_biubiu_menu_back;
        public static final int biubiu_nofriend_layout = R.id.biubiu_nofriend_layout;
        public static final int biubiu_nofriend_superscript = R.id.biubiu_nofriend_superscript;
        public static final int biubiu_ballon_layout = R.id.biubiu_ballon_layout;
        public static final int biubiu_nofriend = R.id.biubiu_nofriend;
        public static final int biubiu_nofriend_indicator = R.id.biubiu_nofriend_indicator;
        public static final int biubiu_ballon = R.id.biubiu_ballon;
        public static final int biubiu_ballon_indicator = R.id.biubiu_ballon_indicator;
        public static final int iv_biubiu_keyboard_rename_guide_icon = R.id.iv_biubiu_keyboard_rename_guide_icon;
        public static final int btn_biubiu_keyboard_rename_sure = R.id.btn_biubiu_keyboard_rename_sure;
        public static final int confirm_dialog_title = R.id.confirm_dialog_title;
        public static final int confirm_dialog_content = R.id.confirm_dialog_content;
        public static final int confirm_dialog_cancel = R.id.confirm_dialog_cancel;
        public static final int confirm_dialog_ok = R.id.confirm_dialog_ok;
        public static final int common_state_loading_indicator = R.id.common_state_loading_indicator;
        public static final int common_state_loading_hint = R.id.common_state_loading_hint;
        public static final int common_state_error_image = R.id.common_state_error_image;
        public static final int common_state_error_hint = R.id.common_state_error_hint;
        public static final int common_state_error_button = R.id.common_state_error_button;
        public static final int menu_content_view_pager = R.id.menu_content_view_pager;
        public static final int menu_tab_view = R.id.menu_tab_view;
        public static final int iv_cb_bg = R.id.iv_cb_bg;
        public static final int iv_left_circle = R.id.iv_left_circle;
        public static final int iv_right_circle = R.id.iv_right_circle;
        public static final int iv_cb_label = R.id.iv_cb_label;
        public static final int rl_cb_view = R.id.rl_cb_view;
        public static final int smart_line_container = R.id.smart_line_container;
        public static final int biubiu_secret_box = R.id.biubiu_secret_box;
        public static final int biubiu_secret_text = R.id.biubiu_secret_text;
        public static final int biubiu_secret_scroll = R.id.biubiu_secret_scroll;
        public static final int biubiu_secret_unlock_iv = R.id.biubiu_secret_unlock_iv;
        public static final int biubiu_secret_stamp_iv = R.id.biubiu_secret_stamp_iv;
        public static final int biubiu_secret_close = R.id.biubiu_secret_close;
        public static final int detach_start_ll = R.id.detach_start_ll;
        public static final int detach_start_title_tv = R.id.detach_start_title_tv;
        public static final int detach_start_content_tv = R.id.detach_start_content_tv;
        public static final int ll_action = R.id.ll_action;
        public static final int detach_next_tv = R.id.detach_next_tv;
        public static final int viewBg = R.id.viewBg;
        public static final int ivRemove = R.id.ivRemove;
        public static final int rootLayout = R.id.rootLayout;
        public static final int recyclerViewMenuPanel = R.id.recyclerViewMenuPanel;
        public static final int recyclerViewCustomCand = R.id.recyclerViewCustomCand;
        public static final int tvRestoreToDefault = R.id.tvRestoreToDefault;
        public static final int tvDragTip = R.id.tvDragTip;
        public static final int tvSave = R.id.tvSave;
        public static final int viewBottomPanel = R.id.viewBottomPanel;
        public static final int viewBottomPanelTopDivider = R.id.viewBottomPanelTopDivider;
        public static final int viewCustomCand = R.id.viewCustomCand;
        public static final int viewCustomCandTopDivider = R.id.viewCustomCandTopDivider;
        public static final int viewCustomCandBottomDivider = R.id.viewCustomCandBottomDivider;
        public static final int tvCustomCandLogo = R.id.tvCustomCandLogo;
        public static final int ivCustomCandLogo = R.id.ivCustomCandLogo;
        public static final int tvCustomCandHide = R.id.tvCustomCandHide;
        public static final int ivCustomCandHide = R.id.ivCustomCandHide;
        public static final int hkb_btn_left = R.id.hkb_btn_left;
        public static final int hkb_btn_right = R.id.hkb_btn_right;
        public static final int hkb_cand_container = R.id.hkb_cand_container;
        public static final int hkb_composing_container = R.id.hkb_composing_container;
        public static final int hkb_pinyincloud_container = R.id.hkb_pinyincloud_container;
        public static final int input_view = R.id.input_view;
        public static final int anim_bg = R.id.anim_bg;
        public static final int anim_top = R.id.anim_top;
        public static final int popup_line_container = R.id.popup_line_container;
        public static final int smartline_adapter_bg = R.id.smartline_adapter_bg;
        public static final int effects = R.id.effects;
        public static final int top_extended_container = R.id.top_extended_container;
        public static final int loading = R.id.loading;
        public static final int rl_title = R.id.rl_title;
        public static final int bottom_rl = R.id.bottom_rl;
        public static final int container_rl = R.id.container_rl;
        public static final int tv_separate_copy = R.id.tv_separate_copy;
        public static final int cb_separate_select_all = R.id.cb_separate_select_all;
        public static final int fixed_drag_wrap = R.id.fixed_drag_wrap;
    }

    /** R.id */
    public static final class IdRes {
    }

    /** R.id */
    public static final class Ids {
        public static final int mode_view_Total = R.id.mode_view_Total;
        public static final int mode_view_base = R.id.mode_view_base;
        public static final int privacy_show_detail = R.id.privacy_show_detail;
        public static final int sv = R.id.sv;
        public static final int tv_refuse = R.id.tv_refuse;
        public static final int tv_sure = R.id.tv_sure;
        public static final int tv_title = R.id.tv_title;
        public static final int view_shadow = R.id.view_shadow;
        public static final int view_shadow_line = R.id.view_shadow_line;
    }

    /** R.layout */
    public static final class Layout {
        public static final int expression_bottom_tab = R.layout.expression_bottom_tab;
        public static final int activity_detach_keyboard_guide = R.layout.activity_detach_keyboard_guide;
        public static final int layout_normal_keyboard = R.layout.layout_normal_keyboard;
    }

    /** R.layout */
    public static final class Layout2 {
        public static final int nav_bar_guide = R.layout.nav_bar_guide;
        public static final int sa_layout_translate = R.layout.sa_layout_translate;
        public static final int expression_header_layout = R.layout.expression_header_layout;
        public static final int expression_header_tab = R.layout.expression_header_tab;
        public static final int emoji_new_line_layout = R.layout.emoji_new_line_layout;
        public static final int sa_layout_doutu = R.layout.sa_layout_doutu;
        public static final int sa_item_header_tab = R.layout.sa_item_header_tab;
        public static final int sa_layout_post_comment_container = R.layout.sa_layout_post_comment_container;
        public static final int quotations_content_item = R.layout.quotations_content_item;
        public static final int quotations_group_item = R.layout.quotations_group_item;
        public static final int quotations_mune = R.layout.quotations_mune;
        public static final int quotations_operate_mode_settings = R.layout.quotations_operate_mode_settings;
        public static final int quotations_set_page = R.layout.quotations_set_page;
        public static final int speech_privacy_mode_select_dialog_land_google = R.layout.speech_privacy_mode_select_dialog_land_google;
        public static final int speech_privacy_mode_select_dialog_land = R.layout.speech_privacy_mode_select_dialog_land;
        public static final int speech_privacy_mode_select_dialog_google = R.layout.speech_privacy_mode_select_dialog_google;
        public static final int speech_privacy_mode_select_dialog = R.layout.speech_privacy_mode_select_dialog;
        public static final int popup_select_language = R.layout.popup_select_language;
        public static final int item_select_language = R.layout.item_select_language;
        public static final int item_more_language = R.layout.item_more_language;
        public static final int sa_item_sentence = R.layout.sa_item_sentence;
        public static final int sa_item_footer = R.layout.sa_item_footer;
        public static final int sa_item_template_image = R.layout.sa_item_template_image;
        public static final int sa_item_template = R.layout.sa_item_template;
        public static final int sa_item_search_hot = R.layout.sa_item_search_hot;
        public static final int keyboard_adjust_layout_height_width_drag = R.layout.keyboard_adjust_layout_height_width_drag;
        public static final int keyboard_adjust_layout_height_drag = R.layout.keyboard_adjust_layout_height_drag;
        public static final int keyboard_adjust_layout_only_height = R.layout.keyboard_adjust_layout_only_height;
        public static final int sa_layout_barrage_container = R.layout.sa_layout_barrage_container;
        public static final int sa_layout_barrage_guide = R.layout.sa_layout_barrage_guide;
        public static final int clipboard_settings = R.layout.clipboard_settings;
        public static final int menu_panel_item = R.layout.menu_panel_item;
        public static final int lovers_newline_quick_reply = R.layout.lovers_newline_quick_reply;
        public static final int lovers_panel = R.layout.lovers_panel;
        public static final int clipboard_list_child_item = R.layout.clipboard_list_child_item;
        public static final int expression_preview_action_view = R.layout.expression_preview_action_view;
        public static final int expression_picture_preview = R.layout.expression_picture_preview;
        public static final int clipboard_menu = R.layout.clipboard_menu;
        public static final int clipboard_long_press_popup = R.layout.clipboard_long_press_popup;
        public static final int biubiu_panel_layout_container = R.layout.biubiu_panel_layout_container;
        public static final int biubiu_keyboard_rename_guide = R.layout.biubiu_keyboard_rename_guide;
        public static final int confirm_dialog = R.layout.confirm_dialog;
        public static final int common_state_loading = R.layout.common_state_loading;
        public static final int common_state_error = R.layout.common_state_error;
        public static final int expression_emoticon_preview = R.layout.expression_emoticon_preview;
        public static final int menu_panel_view = R.layout.menu_panel_view;
        public static final int clip_board_new_line_right_view = R.layout.clip_board_new_line_right_view;
        public static final int inputview_root_fragment = R.layout.inputview_root_fragment;
        public static final int recycler_common_footer = R.layout.recycler_common_footer;
        public static final int expression_recommend_collection_item = R.layout.expression_recommend_collection_item;
        public static final int clipboard_secret = R.layout.clipboard_secret;
        public static final int expression_emoji_content_view = R.layout.expression_emoji_content_view;
        public static final int keyboard_detach_guide_layout = R.layout.keyboard_detach_guide_layout;
        public static final int menu_panel_custom_cand_item = R.layout.menu_panel_custom_cand_item;
        public static final int menupanel_custom = R.layout.menupanel_custom;
        public static final int expression_header_hint = R.layout.expression_header_hint;
        public static final int expression_middle_footer = R.layout.expression_middle_footer;
        public static final int expression_doutu_preview = R.layout.expression_doutu_preview;
        public static final int expression_doutu_preview_section_title = R.layout.expression_doutu_preview_section_title;
        public static final int expression_doutu_image = R.layout.expression_doutu_image;
        public static final int expression_general_content_view = R.layout.expression_general_content_view;
        public static final int separate_words_view = R.layout.separate_words_view;
        public static final int hkb_cand = R.layout.hkb_cand;
    }

    /** R.layout */
    public static final class LayoutIds {
        public static final int sa_layout_post_featured_container = R.layout.sa_layout_post_featured_container;
        public static final int sa_weather_real_time_view = R.layout.sa_weather_real_time_view;
        public static final int emoji_setup_dialog_content = R.layout.emoji_setup_dialog_content;
    }

    /** R.layout */
    public static final class LayoutRes {
    }

    /** R.layout */
    public static final class Layouts {
        public static final int common_mode_select_dialog = R.layout.common_mode_select_dialog;
        public static final int common_mode_select_dialog_land = R.layout.common_mode_select_dialog_land;
    }

    /** R.string */
    public static final class StringIds {
        public static final int enable_effects_fail_tip = R.string.enable_effects_fail_tip;
        public static final int candidate_text_tip_confirm = R.string.candidate_text_tip_confirm;
        public static final int collect_failed = R.string.collect_failed;
        public static final int collect_success = R.string.collect_success;
        public static final int common_hint_network_error = R.string.common_hint_network_error;
        public static final int common_hint_no_network = R.string.common_hint_no_network;
        public static final int content_description_back = R.string.content_description_back;
        public static final int content_description_search = R.string.content_description_search;
        public static final int doutu_not_support_scene = R.string.doutu_not_support_scene;
        public static final int emoji_qqpkgnewname = R.string.emoji_qqpkgnewname;
        public static final int emoticon_mask_guide = R.string.emoticon_mask_guide;
        public static final int express_setup_title = R.string.express_setup_title;
        public static final int expression_collection_button_installed = R.string.expression_collection_button_installed;
        public static final int expression_collection_button_installed_update = R.string.expression_collection_button_installed_update;
        public static final int expression_collection_button_not_install = R.string.expression_collection_button_not_install;
        public static final int expression_content_description_hot = R.string.expression_content_description_hot;
        public static final int expression_emoji_store = R.string.expression_emoji_store;
        public static final int expression_emoticon_detail = R.string.expression_emoticon_detail;
        public static final int expression_header_doutu = R.string.expression_header_doutu;
        public static final int expression_header_emoji = R.string.expression_header_emoji;
        public static final int expression_header_emoticon = R.string.expression_header_emoticon;
        public static final int expression_header_picture = R.string.expression_header_picture;
        public static final int expression_hint_commit_picture_failed = R.string.expression_hint_commit_picture_failed;
        public static final int expression_hint_commit_picture_not_support = R.string.expression_hint_commit_picture_not_support;
        public static final int expression_hint_loading = R.string.expression_hint_loading;
        public static final int expression_hint_network_error = R.string.expression_hint_network_error;
        public static final int expression_hint_no_more = R.string.expression_hint_no_more;
        public static final int expression_hint_save_image_failed = R.string.expression_hint_save_image_failed;
        public static final int expression_hint_save_image_success = R.string.expression_hint_save_image_success;
        public static final int expression_nosupport = R.string.expression_nosupport;
        public static final int expression_pic_pack_download_guide = R.string.expression_pic_pack_download_guide;
        public static final int expression_picture_asset_store = R.string.expression_picture_asset_store;
        public static final int expression_recent_emoji = R.string.expression_recent_emoji;
        public static final int expression_recent_picture_asset = R.string.expression_recent_picture_asset;
        public static final int expression_recent_picture_asset_empty_tip = R.string.expression_recent_picture_asset_empty_tip;
        public static final int expression_wechat_emoji = R.string.expression_wechat_emoji;
        public static final int input_result_emoji_tip = R.string.input_result_emoji_tip;
        public static final int lianxiang_result_emoji_tip = R.string.lianxiang_result_emoji_tip;
        public static final int lianxiang_sentive_occur_tips = R.string.lianxiang_sentive_occur_tips;
        public static final int network_error = R.string.network_error;
        public static final int remove_collect_failed = R.string.remove_collect_failed;
        public static final int remove_collect_success = R.string.remove_collect_success;
        public static final int settings_emoji_associate_title = R.string.settings_emoji_associate_title;
        public static final int settings_emoji_input_title = R.string.settings_emoji_input_title;
        public static final int app_name = R.string.app_name;
        public static final int chinese_mode = R.string.chinese_mode;
        public static final int english_mode = R.string.english_mode;
        public static final int japanese_mode = R.string.japanese_mode;
        public static final int korean_mode = R.string.korean_mode;
        public static final int thai_mode = R.string.thai_mode;
        public static final int vietnamese_mode = R.string.vietnamese_mode;
        public static final int spanish = R.string.spanish;
        public static final int french_mode = R.string.french_mode;
        public static final int german_mode = R.string.german_mode;
        public static final int russian_mode = R.string.russian_mode;
        public static final int send_translate_text = R.string.send_translate_text;
        public static final int translate_default_tip = R.string.translate_default_tip;
        public static final int translate_max_length_tip = R.string.translate_max_length_tip;
        public static final int module_translate_name = R.string.module_translate_name;
        public static final int serve_error = R.string.serve_error;
        public static final int setting_suggestion_feedback = R.string.setting_suggestion_feedback;
        public static final int chinese_speech_language = R.string.chinese_speech_language;
        public static final int cantonese_speech_language = R.string.cantonese_speech_language;
        public static final int sicuan_speech_language = R.string.sicuan_speech_language;
        public static final int henan_speech_language = R.string.henan_speech_language;
        public static final int dongbei_speech_language = R.string.dongbei_speech_language;
        public static final int tianjin_speech_language = R.string.tianjin_speech_language;
        public static final int shandong_speech_language = R.string.shandong_speech_language;
        public static final int changsha_speech_language = R.string.changsha_speech_language;
        public static final int wuhan_speech_language = R.string.wuhan_speech_language;
        public static final int hefei_speech_language = R.string.hefei_speech_language;
        public static final int nanchang_speech_language = R.string.nanchang_speech_language;
        public static final int english_speech_language = R.string.english_speech_language;
        public static final int minnan_speech_language = R.string.minnan_speech_language;
        public static final int shanghai_speech_language = R.string.shanghai_speech_language;
        public static final int shanxixian_speech_language = R.string.shanxixian_speech_language;
        public static final int shanxitaiyuan_speech_language = R.string.shanxitaiyuan_speech_language;
        public static final int nanjing_speech_language = R.string.nanjing_speech_language;
        public static final int kejia_speech_language = R.string.kejia_speech_language;
        public static final int yungui_speech_language = R.string.yungui_speech_language;
        public static final int weiyu_speech_language = R.string.weiyu_speech_language;
        public static final int zangyu_speech_language = R.string.zangyu_speech_language;
        public static final int other_speech_language = R.string.other_speech_language;
        public static final int cnen_speech_language = R.string.cnen_speech_language;
        public static final int guizhou_speech_language = R.string.guizhou_speech_language;
        public static final int zh_2_en_speech_language = R.string.zh_2_en_speech_language;
        public static final int en_2_zh_speech_language = R.string.en_2_zh_speech_language;
        public static final int yunnan_speech_language = R.string.yunnan_speech_language;
        public static final int hebei_speech_language = R.string.hebei_speech_language;
        public static final int zh_2_jp_speech_language = R.string.zh_2_jp_speech_language;
        public static final int zh_2_kr_speech_language = R.string.zh_2_kr_speech_language;
        public static final int gansu_speech_language = R.string.gansu_speech_language;
        public static final int ningxia_speech_language = R.string.ningxia_speech_language;
        public static final int wanbei_speech_language = R.string.wanbei_speech_language;
        public static final int taiwan_speech_language = R.string.taiwan_speech_language;
        public static final int suzhou_speech_language = R.string.suzhou_speech_language;
        public static final int gray_speech_language = R.string.gray_speech_language;
        public static final int zh_2_th_speech_language = R.string.zh_2_th_speech_language;
        public static final int zh_2_vi_speech_language = R.string.zh_2_vi_speech_language;
        public static final int zh_2_es_speech_language = R.string.zh_2_es_speech_language;
        public static final int zh_2_fr_speech_language = R.string.zh_2_fr_speech_language;
        public static final int zh_2_de_speech_language = R.string.zh_2_de_speech_language;
        public static final int zh_2_ru_speech_language = R.string.zh_2_ru_speech_language;
        public static final int th_2_zh_speech_language = R.string.th_2_zh_speech_language;
        public static final int vi_2_zh_speech_language = R.string.vi_2_zh_speech_language;
        public static final int es_2_zh_speech_language = R.string.es_2_zh_speech_language;
        public static final int fr_2_zh_speech_language = R.string.fr_2_zh_speech_language;
        public static final int de_2_zh_speech_language = R.string.de_2_zh_speech_language;
        public static final int ru_2_zh_speech_language = R.string.ru_2_zh_speech_language;
        public static final int ja_2_zh_speech_language = R.string.ja_2_zh_speech_language;
        public static final int ko_2_zh_speech_language = R.string.ko_2_zh_speech_language;
        public static final int setting_zhuang_speech_language_title_main = R.string.setting_zhuang_speech_language_title_main;
        public static final int yi_speech_language = R.string.yi_speech_language;
        public static final int zh_2_italy_speech_language = R.string.zh_2_italy_speech_language;
        public static final int italy_2_zh_speech_language = R.string.italy_2_zh_speech_language;
        public static final int zh_2_port_speech_language = R.string.zh_2_port_speech_language;
        public static final int port_2_zh_speech_language = R.string.port_2_zh_speech_language;
        public static final int zh_2_arabia_speech_language = R.string.zh_2_arabia_speech_language;
        public static final int arabia_2_zh_speech_language = R.string.arabia_2_zh_speech_language;
        public static final int setting_tai_speech_language_title_main = R.string.setting_tai_speech_language_title_main;
        public static final int setting_yuenan_speech_language_title_main = R.string.setting_yuenan_speech_language_title_main;
        public static final int setting_xi_speech_language_title_main = R.string.setting_xi_speech_language_title_main;
        public static final int setting_fren_speech_language_title_main = R.string.setting_fren_speech_language_title_main;
        public static final int setting_de_speech_language_title_main = R.string.setting_de_speech_language_title_main;
        public static final int setting_port_speech_language_title_main = R.string.setting_port_speech_language_title_main;
        public static final int setting_italy_speech_language_title_main = R.string.setting_italy_speech_language_title_main;
        public static final int setting_arabia_speech_language_title_main = R.string.setting_arabia_speech_language_title_main;
        public static final int setting_chaoxian_speech_language_title_main = R.string.setting_chaoxian_speech_language_title_main;
        public static final int korean_speech_language = R.string.korean_speech_language;
        public static final int japanese_speech_language = R.string.japanese_speech_language;
        public static final int russian_speech_language = R.string.russian_speech_language;
        public static final int cnen_no_switch_speech_language = R.string.cnen_no_switch_speech_language;
        public static final int cnyue_no_switch_speech_language = R.string.cnyue_no_switch_speech_language;
        public static final int cnsicuan_no_switch_speech_language = R.string.cnsicuan_no_switch_speech_language;
        public static final int aitalk_speech_language = R.string.aitalk_speech_language;
        public static final int module_figure_text_name = R.string.module_figure_text_name;
        public static final int figure_text_no_support_hint = R.string.figure_text_no_support_hint;
        public static final int figure_text_no_committed_content = R.string.figure_text_no_committed_content;
        public static final int magic_float_hint_in_elder_mode_keyboard = R.string.magic_float_hint_in_elder_mode_keyboard;
        public static final int quotations_featured = R.string.quotations_featured;
        public static final int separate_mask_click_toast = R.string.separate_mask_click_toast;
        public static final int emoji_instal_exp_error_no_net = R.string.emoji_instal_exp_error_no_net;
        public static final int speech_tip_mmrec_netretry = R.string.speech_tip_mmrec_netretry;
        public static final int button_text_confirm = R.string.button_text_confirm;
        public static final int cant_click_in_mmrec_mode = R.string.cant_click_in_mmrec_mode;
        public static final int message_voice_fail_for_language = R.string.message_voice_fail_for_language;
        public static final int skin_enable_failed_pkg_not_found = R.string.skin_enable_failed_pkg_not_found;
        public static final int speech_aitalk_download = R.string.speech_aitalk_download;
        public static final int speech_aitalk_enable = R.string.speech_aitalk_enable;
        public static final int speech_attalk_esr_upgrade_64_tip_on_keyboard_content = R.string.speech_attalk_esr_upgrade_64_tip_on_keyboard_content;
        public static final int speech_command_error_text = R.string.speech_command_error_text;
        public static final int speech_command_error_try_msg = R.string.speech_command_error_try_msg;
        public static final int speech_command_listening = R.string.speech_command_listening;
        public static final int speech_doutu_network_unavailable_tip = R.string.speech_doutu_network_unavailable_tip;
        public static final int speech_language_suffix = R.string.speech_language_suffix;
        public static final int talkback_delete = R.string.talkback_delete;
        public static final int talkback_space = R.string.talkback_space;
        public static final int talkback_left = R.string.talkback_left;
        public static final int talkback_right = R.string.talkback_right;
        public static final int talkback_top = R.string.talkback_top;
        public static final int talkback_bottom = R.string.talkback_bottom;
        public static final int talkback_unsupport = R.string.talkback_unsupport;
        public static final int talkback_input_chinese = R.string.talkback_input_chinese;
        public static final int talkback_input_english = R.string.talkback_input_english;
        public static final int talkback_right_hand = R.string.talkback_right_hand;
        public static final int talkback_left_hand = R.string.talkback_left_hand;
        public static final int talkback_hand_write = R.string.talkback_hand_write;
        public static final int talkback_music_keyboard = R.string.talkback_music_keyboard;
        public static final int talkback_pretend = R.string.talkback_pretend;
        public static final int menu_handwritesyn_text = R.string.menu_handwritesyn_text;
        public static final int sentence_associate_hcr_mistake_guide = R.string.sentence_associate_hcr_mistake_guide;
        public static final int sentence_associate_hcr_close_toast = R.string.sentence_associate_hcr_close_toast;
        public static final int hint_tag_no_input = R.string.hint_tag_no_input;
        public static final int hint_post_writer_no_input = R.string.hint_post_writer_no_input;
        public static final int hint_comment_writer_no_input = R.string.hint_comment_writer_no_input;
        public static final int hint_writer_no_input = R.string.hint_writer_no_input;
        public static final int hint_tag_no_result = R.string.hint_tag_no_result;
        public static final int hint_post_writer_no_result = R.string.hint_post_writer_no_result;
        public static final int hint_comment_writer_no_result = R.string.hint_comment_writer_no_result;
        public static final int hint_writer_no_result = R.string.hint_writer_no_result;
        public static final int remove_lan_using = R.string.remove_lan_using;
        public static final int speech_privacy_pre_google = R.string.speech_privacy_pre_google;
        public static final int speech_privacy_pre = R.string.speech_privacy_pre;
        public static final int speech_privacy_enable_offline = R.string.speech_privacy_enable_offline;
        public static final int more_language = R.string.more_language;
        public static final int model_names_entrance = R.string.model_names_entrance;
        public static final int quotations_finish_tip = R.string.quotations_finish_tip;
        public static final int quotations_group_no_content = R.string.quotations_group_no_content;
        public static final int quotations_operation_mode_preview = R.string.quotations_operation_mode_preview;
        public static final int quotations_operation_mode_random = R.string.quotations_operation_mode_random;
        public static final int default_sound = R.string.default_sound;
        public static final int music_skin_sound = R.string.music_skin_sound;
        public static final int common_tip_title = R.string.common_tip_title;
        public static final int smart_assistant_save_images_tip = R.string.smart_assistant_save_images_tip;
        public static final int common_i_got_it_text = R.string.common_i_got_it_text;
        public static final int smart_assistant_save_image_toast_success = R.string.smart_assistant_save_image_toast_success;
        public static final int smart_assistant_save_image_toast_failed = R.string.smart_assistant_save_image_toast_failed;
        public static final int search = R.string.search;
        public static final int search_character_over_count_toast = R.string.search_character_over_count_toast;
        public static final int no_search_no_history_str = R.string.no_search_no_history_str;
        public static final int search_hint_placeholder = R.string.search_hint_placeholder;
        public static final int text_end_point = R.string.text_end_point;
        public static final int dialog_title_warn = R.string.dialog_title_warn;
        public static final int dialog_clear_search_history_message = R.string.dialog_clear_search_history_message;
        public static final int dialog_positive_button_title = R.string.dialog_positive_button_title;
        public static final int dialog_negative_button_title = R.string.dialog_negative_button_title;
        public static final int module_search_name = R.string.module_search_name;
        public static final int fly_pocket_weather_temp_unknown = R.string.fly_pocket_weather_temp_unknown;
        public static final int after_keyboard_down_op = R.string.after_keyboard_down_op;
        public static final int after_keyboard_up_op = R.string.after_keyboard_up_op;
        public static final int after_keyboard_right_op = R.string.after_keyboard_right_op;
        public static final int after_keyboard_left_op = R.string.after_keyboard_left_op;
        public static final int after_keyboard_down_adjust = R.string.after_keyboard_down_adjust;
        public static final int after_keyboard_up_adjust = R.string.after_keyboard_up_adjust;
        public static final int after_keyboard_right_adjust = R.string.after_keyboard_right_adjust;
        public static final int after_keyboard_left_adjust = R.string.after_keyboard_left_adjust;
        public static final int menu_panel_custom_full = R.string.menu_panel_custom_full;
        public static final int detach_guide_success_content = R.string.detach_guide_success_content;
        public static final int detach_guide_fail_angle_too_small = R.string.detach_guide_fail_angle_too_small;
        public static final int detach_guide_fail_MORE_THAN_ONE_FINGER = R.string.detach_guide_fail_MORE_THAN_ONE_FINGER;
        public static final int detach_guide_fail_reverse_slide = R.string.detach_guide_fail_reverse_slide;
        public static final int detach_guide_lottie_notice_one = R.string.detach_guide_lottie_notice_one;
        public static final int detach_guide_lottie_notice_two = R.string.detach_guide_lottie_notice_two;
        public static final int detach_guide_success_notice = R.string.detach_guide_success_notice;
        public static final int detach_guide_success_title_big = R.string.detach_guide_success_title_big;
        public static final int detach_guide_success_title_small = R.string.detach_guide_success_title_small;
        public static final int detach_guide_success_title_mid = R.string.detach_guide_success_title_mid;
        public static final int clip_settings_sumoff_friendmode_head = R.string.clip_settings_sumoff_friendmode_head;
        public static final int clip_settings_sumoff_friendmode_end = R.string.clip_settings_sumoff_friendmode_end;
        public static final int clip_settings_title_filtertaobao = R.string.clip_settings_title_filtertaobao;
        public static final int clip_settings_sumon_filtertaobao = R.string.clip_settings_sumon_filtertaobao;
        public static final int clip_settings_sumoff_filtertaobao = R.string.clip_settings_sumoff_filtertaobao;
        public static final int clip_settings_title_showcandi = R.string.clip_settings_title_showcandi;
        public static final int clip_settings_sumon_showcandi = R.string.clip_settings_sumon_showcandi;
        public static final int clip_settings_sumoff_showcandi = R.string.clip_settings_sumoff_showcandi;
        public static final int clip_settings_title_copytranslate = R.string.clip_settings_title_copytranslate;
        public static final int clip_settings_sumon_copytranslate = R.string.clip_settings_sumon_copytranslate;
        public static final int clip_settings_sumoff_copytranslate = R.string.clip_settings_sumoff_copytranslate;
        public static final int clip_settings_title_copyread = R.string.clip_settings_title_copyread;
        public static final int clip_settings_sumon_copyread = R.string.clip_settings_sumon_copyread;
        public static final int clip_settings_sumoff_copyread = R.string.clip_settings_sumoff_copyread;
        public static final int clip_settings_title_record_history = R.string.clip_settings_title_record_history;
        public static final int clip_settings_sumon_record_history = R.string.clip_settings_sumon_record_history;
        public static final int clip_settings_sumoff_record_history = R.string.clip_settings_sumoff_record_history;
        public static final int clip_settings_title_friendmode = R.string.clip_settings_title_friendmode;
        public static final int clip_settings_sumon_friendmode = R.string.clip_settings_sumon_friendmode;
        public static final int clip_settings_sumoff_friendmode = R.string.clip_settings_sumoff_friendmode;
        public static final int lovers_effect_share_title = R.string.lovers_effect_share_title;
        public static final int lovers_newline_quick_reply_tip = R.string.lovers_newline_quick_reply_tip;
        public static final int expression_function_title_add_favorite = R.string.expression_function_title_add_favorite;
        public static final int expression_function_title_remove_favorite = R.string.expression_function_title_remove_favorite;
        public static final int expression_function_title_save = R.string.expression_function_title_save;
        public static final int expression_function_title_send = R.string.expression_function_title_send;
        public static final int slid_cursor_move_tip1 = R.string.slid_cursor_move_tip1;
        public static final int clip_board_come_from = R.string.clip_board_come_from;
        public static final int clipboard_disable_prompt = R.string.clipboard_disable_prompt;
        public static final int clipboard_first_prompt = R.string.clipboard_first_prompt;
        public static final int clipboard_menu_back_text = R.string.clipboard_menu_back_text;
        public static final int menu_panel_custom_notice_add = R.string.menu_panel_custom_notice_add;
        public static final int separate_words_undo_select_all = R.string.separate_words_undo_select_all;
        public static final int separate_words_select_all = R.string.separate_words_select_all;
        public static final int separate_refresh = R.string.separate_refresh;
        public static final int separate_loading_error = R.string.separate_loading_error;
    }

    /** R.string */
    public static final class Strings {
        public static final int i_got_it = R.string.i_got_it;
        public static final int please_open_total_mode = R.string.please_open_total_mode;
        public static final int privacy_dialog_content = R.string.privacy_dialog_content;
        public static final int privacy_dialog_content_open_total_model = R.string.privacy_dialog_content_open_total_model;
        public static final int privacy_update_tips_title = R.string.privacy_update_tips_title;
        public static final int restart_app_dialog_content = R.string.restart_app_dialog_content;
        public static final int restart_app_dialog_title = R.string.restart_app_dialog_title;
    }

    /** R.style */
    public static final class StyleIds {
    }

    /** R.styleable */
    public static final class Styleable {
        public static final int[] GuideMaskView = R.styleable.GuideMaskView;
        public static final int GuideMaskView_GMVMaskColor = R.styleable.GuideMaskView_GMVMaskColor;
    }

    /** R.id */
    public static final class ViewIds {
        public static final int input_result_emoji_switch = R.id.input_result_emoji_switch;
        public static final int liangxiang_result_emoji_switch = R.id.liangxiang_result_emoji_switch;
        public static final int speech_setting_checkbox = R.id.speech_setting_checkbox;
        public static final int speech_setting_item_summary = R.id.speech_setting_item_summary;
        public static final int speech_setting_item_title = R.id.speech_setting_item_title;
    }

    /** R.color */
    public static final class color {
        public static final int expression_common_highlight = R.color.expression_common_highlight;
        public static final int expression_doutu_image_border = R.color.expression_doutu_image_border;
    }

    /** R.dimen */
    public static final class dimen {
        public static final int expression_doutu_image_border_width = R.dimen.expression_doutu_image_border_width;
        public static final int expression_doutu_image_corner_radius = R.dimen.expression_doutu_image_corner_radius;
    }

    /** R.drawable */
    public static final class drawable {
        public static final int doutu_asso_thumb_off = R.drawable.doutu_asso_thumb_off;
        public static final int doutu_asso_thumb_on = R.drawable.doutu_asso_thumb_on;
        public static final int expression_header_tab_indicator_bg = R.drawable.expression_header_tab_indicator_bg;
    }

    /** R.id */
    public static final class ids {
        public static final int bottom_line = R.id.bottom_line;
    }

    /** R.layout */
    public static final class layout {
        public static final int view_space_speech = R.layout.view_space_speech;
    }

    /** R.string */
    public static final class string {
        public static final int bundle_mmp_download_toast_msg = R.string.bundle_mmp_download_toast_msg;
    }

    /** R.string */
    public static final class stringIds {
        public static final int biubiu_private_options = R.string.biubiu_private_options;
        public static final int skin_force_update_tip = R.string.skin_force_update_tip;
    }

    /** R.string */
    public static final class strings {
        public static final int emoticon_share_top_title = R.string.emoticon_share_top_title;
        public static final int speech_translate_share_title = R.string.speech_translate_share_title;
        public static final int speech_translate_share_content = R.string.speech_translate_share_content;
    }

    /** R.styleable */
    public static final class styleable {
        public static final int[] TabLayout = R.styleable.TabLayout;
        public static final int TabLayout_tlIconEnable = R.styleable.TabLayout_tlIconEnable;
        public static final int TabLayout_tlIcon = R.styleable.TabLayout_tlIcon;
        public static final int TabLayout_tlIconWidth = R.styleable.TabLayout_tlIconWidth;
        public static final int TabLayout_tlIconHeight = R.styleable.TabLayout_tlIconHeight;
        public static final int TabLayout_tlTabPadding = R.styleable.TabLayout_tlTabPadding;
        public static final int TabLayout_tlTabPaddingLeft = R.styleable.TabLayout_tlTabPaddingLeft;
        public static final int TabLayout_tlTabPaddingTop = R.styleable.TabLayout_tlTabPaddingTop;
        public static final int TabLayout_tlTabPaddingRight = R.styleable.TabLayout_tlTabPaddingRight;
        public static final int TabLayout_tlTabPaddingBottom = R.styleable.TabLayout_tlTabPaddingBottom;
        public static final int TabLayout_tlTabTextColorNormal = R.styleable.TabLayout_tlTabTextColorNormal;
        public static final int TabLayout_tlTabTextColorSelected = R.styleable.TabLayout_tlTabTextColorSelected;
        public static final int TabLayout_tlTabTextSizeNormal = R.styleable.TabLayout_tlTabTextSizeNormal;
        public static final int TabLayout_tlTabTextSizeSelected = R.styleable.TabLayout_tlTabTextSizeSelected;
        public static final int TabLayout_tlTabTypefaceNormal = R.styleable.TabLayout_tlTabTypefaceNormal;
        public static final int TabLayout_tlTabTypefaceSelected = R.styleable.TabLayout_tlTabTypefaceSelected;
    }
}
