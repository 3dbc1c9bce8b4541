package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class ResourceIds3 {

    /** R.color */
    public static final class ColorIds {
        public static final int colorA0000000 = R.color.colorA0000000;
        public static final int colorCC000000 = R.color.colorCC000000;
        public static final int colorFFF63C54 = R.color.colorFFF63C54;
        public static final int color_text_main_222222 = R.color.color_text_main_222222;
        public static final int colorFF4C7C = R.color.colorFF4C7C;
        public static final int color1AFF4C7C = R.color.color1AFF4C7C;
        public static final int colorFFFFFFFF = R.color.colorFFFFFFFF;
        public static final int color4DFF4C7C = R.color.color4DFF4C7C;
        public static final int img_border = R.color.img_border;
        public static final int color647EFE = R.color.color647EFE;
        public static final int colorFF547EFE = R.color.colorFF547EFE;
        public static final int color4D222222 = R.color.color4D222222;
        public static final int color1A647EFE = R.color.color1A647EFE;
        public static final int color1A333333 = R.color.color1A333333;
        public static final int colorFFFFFF = R.color.colorFFFFFF;
        public static final int translucent_cor = R.color.translucent_cor;
        public static final int color_main_647EFE = R.color.color_main_647EFE;
        public static final int color9A647EFE = R.color.color9A647EFE;
        public static final int color9AFF3627 = R.color.color9AFF3627;
    }

    /** R.dimen */
    public static final class DimenIds {
        public static final int DIP_12 = R.dimen.DIP_12;
        public static final int DIP_15 = R.dimen.DIP_15;
        public static final int DIP_6 = R.dimen.DIP_6;
        public static final int DIP_8 = R.dimen.DIP_8;
        public static final int margin_content = R.dimen.margin_content;
        public static final int px_60 = R.dimen.px_60;
    }

    /** R.dimen */
    public static final class DimensionIds {
        public static final int DIP_3 = R.dimen.DIP_3;
        public static final int DIP_5 = R.dimen.DIP_5;
    }

    /** R.drawable */
    public static final class DrawableIds {
        public static final int ic_network_error = R.drawable.ic_network_error;
        public static final int ic_no_content = R.drawable.ic_no_content;
        public static final int ic_page_error = R.drawable.ic_page_error;
        public static final int bg_bottom_round_dialog = R.drawable.bg_bottom_round_dialog;
        public static final int dialog_lover_read_destroy_bg = R.drawable.dialog_lover_read_destroy_bg;
    }

    /** R.id */
    public static final class IdResources {
        public static final int common_load_default_page = R.id.common_load_default_page;
        public static final int common_load_wait_text = R.id.common_load_wait_text;
        public static final int common_load_wait_view = R.id.common_load_wait_view;
        public static final int common_wait_layout = R.id.common_wait_layout;
        public static final int no_result_action = R.id.no_result_action;
        public static final int no_result_img = R.id.no_result_img;
        public static final int no_result_text = R.id.no_result_text;
        public static final int content_et = R.id.content_et;
        public static final int content_linear = R.id.content_linear;
        public static final int content_rl = R.id.content_rl;
        public static final int count_tv = R.id.count_tv;
        public static final int dialog_content_ll = R.id.dialog_content_ll;
        public static final int header_iv = R.id.header_iv;
        public static final int message_tv = R.id.message_tv;
        public static final int negative_btn = R.id.negative_btn;
        public static final int positive_btn = R.id.positive_btn;
        public static final int sub_message_tv = R.id.sub_message_tv;
        public static final int title_tv = R.id.title_tv;
        public static final int image_iv = R.id.image_iv;
        public static final int desc = R.id.desc;
        public static final int year_wheel_View = R.id.year_wheel_View;
        public static final int month_wheel_View = R.id.month_wheel_View;
        public static final int day_wheel_View = R.id.day_wheel_View;
        public static final int default_page = R.id.default_page;
        public static final int list1 = R.id.list1;
        public static final int postSearchBackBtn = R.id.postSearchBackBtn;
        public static final int postSearchButton = R.id.postSearchButton;
        public static final int postSearchEditText = R.id.postSearchEditText;
        public static final int postSearchFragment = R.id.postSearchFragment;
        public static final int searchRefreshLayout = R.id.searchRefreshLayout;
        public static final int widget_common_loading_layout = R.id.widget_common_loading_layout;
        public static final int common_loading_hint = R.id.common_loading_hint;
        public static final int title_view = R.id.title_view;
        public static final int left_opt_layout = R.id.left_opt_layout;
        public static final int left_opt_text_view = R.id.left_opt_text_view;
        public static final int left_opt_image_view = R.id.left_opt_image_view;
        public static final int back_image_view = R.id.back_image_view;
        public static final int finish_view = R.id.finish_view;
        public static final int rotate_layout = R.id.rotate_layout;
        public static final int diy_size_crop_view = R.id.diy_size_crop_view;
        public static final int crop_view = R.id.crop_view;
        public static final int image = R.id.image;
        public static final int count_view = R.id.count_view;
        public static final int name_view = R.id.name_view;
        public static final int animationFooterView = R.id.animationFooterView;
        public static final int animationHeaderView = R.id.animationHeaderView;
        public static final int lottieFooterRefreshTips = R.id.lottieFooterRefreshTips;
        public static final int lottieHeaderRefreshTv = R.id.lottieHeaderRefreshTv;
        public static final int btn_video_posts_guide_known = R.id.btn_video_posts_guide_known;
        public static final int rl_video_posts_float_root = R.id.rl_video_posts_float_root;
    }

    /** R.layout */
    public static final class LayoutIds {
        public static final int layout_default_page = R.layout.layout_default_page;
        public static final int dialog_common_layout = R.layout.dialog_common_layout;
        public static final int layout_date_picker = R.layout.layout_date_picker;
        public static final int activity_search = R.layout.activity_search;
        public static final int fragment_base_search_result = R.layout.fragment_base_search_result;
        public static final int activity_crop_image = R.layout.activity_crop_image;
        public static final int image_album_item = R.layout.image_album_item;
        public static final int base_footer = R.layout.base_footer;
        public static final int base_header = R.layout.base_header;
        public static final int layout_video_posts_guide = R.layout.layout_video_posts_guide;
        public static final int layout_video_posts_floating_window = R.layout.layout_video_posts_floating_window;
    }

    /** R.string */
    public static final class StringIds {
        public static final int network_error = R.string.network_error;
        public static final int serve_error = R.string.serve_error;
        public static final int str_common_network_error_retry = R.string.str_common_network_error_retry;
        public static final int dialog_common_editor_count = R.string.dialog_common_editor_count;
        public static final int button_text_cancel = R.string.button_text_cancel;
        public static final int loading_hint_searching = R.string.loading_hint_searching;
        public static final int post_search_input_tip = R.string.post_search_input_tip;
        public static final int quotation_search_input_tip = R.string.quotation_search_input_tip;
        public static final int tip_title = R.string.tip_title;
        public static final int image_save_fail = R.string.image_save_fail;
        public static final int try_again = R.string.try_again;
        public static final int lottie_footer_no_more_tips = R.string.lottie_footer_no_more_tips;
        public static final int refresh_success = R.string.refresh_success;
        public static final int lottie_header_refresh_success_tips = R.string.lottie_header_refresh_success_tips;
    }

    /** R.style */
    public static final class StyleIds {
        public static final int CommonDialog = R.style.CommonDialog;
    }

    /** R.styleable */
    public static final class Styleable {
        public static final int[] CommonButton = R.styleable.CommonButton;
        public static final int CommonButton_cb_background = R.styleable.CommonButton_cb_background;
        public static final int CommonButton_cb_disabledBackground = R.styleable.CommonButton_cb_disabledBackground;
        public static final int CommonButton_cb_disabledStrokeColor = R.styleable.CommonButton_cb_disabledStrokeColor;
        public static final int CommonButton_cb_disabledTextColor = R.styleable.CommonButton_cb_disabledTextColor;
        public static final int CommonButton_cb_icon = R.styleable.CommonButton_cb_icon;
        public static final int CommonButton_cb_iconDisabledTint = R.styleable.CommonButton_cb_iconDisabledTint;
        public static final int CommonButton_cb_iconGravity = R.styleable.CommonButton_cb_iconGravity;
        public static final int CommonButton_cb_iconHeight = R.styleable.CommonButton_cb_iconHeight;
        public static final int CommonButton_cb_iconMargin = R.styleable.CommonButton_cb_iconMargin;
        public static final int CommonButton_cb_iconTint = R.styleable.CommonButton_cb_iconTint;
        public static final int CommonButton_cb_iconWidth = R.styleable.CommonButton_cb_iconWidth;
        public static final int CommonButton_cb_isBold = R.styleable.CommonButton_cb_isBold;
        public static final int CommonButton_cb_radius = R.styleable.CommonButton_cb_radius;
        public static final int CommonButton_cb_strokeColor = R.styleable.CommonButton_cb_strokeColor;
        public static final int CommonButton_cb_strokeWidth = R.styleable.CommonButton_cb_strokeWidth;
        public static final int CommonButton_cb_text = R.styleable.CommonButton_cb_text;
        public static final int CommonButton_cb_textColor = R.styleable.CommonButton_cb_textColor;
        public static final int CommonButton_cb_textSize = R.styleable.CommonButton_cb_textSize;
        public static final int[] CommonDefaultPageView = R.styleable.CommonDefaultPageView;
        public static final int CommonDefaultPageView_android_action = R.styleable.CommonDefaultPageView_android_action;
        public static final int CommonDefaultPageView_android_drawable = R.styleable.CommonDefaultPageView_android_drawable;
        public static final int CommonDefaultPageView_android_text = R.styleable.CommonDefaultPageView_android_text;
        public static final int CommonDefaultPageView_common_margin_content = R.styleable.CommonDefaultPageView_common_margin_content;
        public static final int CommonDefaultPageView_common_page_mode = R.styleable.CommonDefaultPageView_common_page_mode;
        public static final int[] CommonProgressButton = R.styleable.CommonProgressButton;
        public static final int CommonProgressButton_cpb_foregroundColor = R.styleable.CommonProgressButton_cpb_foregroundColor;
        public static final int CommonProgressButton_cpb_progress = R.styleable.CommonProgressButton_cpb_progress;
        public static final int[] CommonSelectableButton = R.styleable.CommonSelectableButton;
        public static final int CommonSelectableButton_csb_selected = R.styleable.CommonSelectableButton_csb_selected;
        public static final int CommonSelectableButton_csb_selectedBgColor = R.styleable.CommonSelectableButton_csb_selectedBgColor;
        public static final int CommonSelectableButton_csb_selectedIcon = R.styleable.CommonSelectableButton_csb_selectedIcon;
        public static final int CommonSelectableButton_csb_selectedStrokeColor = R.styleable.CommonSelectableButton_csb_selectedStrokeColor;
        public static final int CommonSelectableButton_csb_selectedStrokeWidth = R.styleable.CommonSelectableButton_csb_selectedStrokeWidth;
        public static final int CommonSelectableButton_csb_selectedText = R.styleable.CommonSelectableButton_csb_selectedText;
        public static final int CommonSelectableButton_csb_selectedTextColor = R.styleable.CommonSelectableButton_csb_selectedTextColor;
        public static final int CommonSelectableButton_csb_selectedTextIsBold = R.styleable.CommonSelectableButton_csb_selectedTextIsBold;
        public static final int[] TagFlexLayout = R.styleable.TagFlexLayout;
        public static final int TagFlexLayout_tagSpace = R.styleable.TagFlexLayout_tagSpace;
        public static final int[] TipView = R.styleable.TipView;
        public static final int TipView_arrowBgColor = R.styleable.TipView_arrowBgColor;
        public static final int TipView_arrowHorizontalGravity = R.styleable.TipView_arrowHorizontalGravity;
        public static final int TipView_arrowVerticalGravity = R.styleable.TipView_arrowVerticalGravity;
        public static final int[] SelectedAnimTextView = R.styleable.SelectedAnimTextView;
        public static final int SelectedAnimTextView_normalTextColor = R.styleable.SelectedAnimTextView_normalTextColor;
        public static final int SelectedAnimTextView_normalIconColor = R.styleable.SelectedAnimTextView_normalIconColor;
        public static final int SelectedAnimTextView_selectedTextColor = R.styleable.SelectedAnimTextView_selectedTextColor;
        public static final int SelectedAnimTextView_selectedIconColor = R.styleable.SelectedAnimTextView_selectedIconColor;
        public static final int SelectedAnimTextView_enabledTextColor = R.styleable.SelectedAnimTextView_enabledTextColor;
        public static final int SelectedAnimTextView_enabledIconColor = R.styleable.SelectedAnimTextView_enabledIconColor;
        public static final int SelectedAnimTextView_animDuration = R.styleable.SelectedAnimTextView_animDuration;
        public static final int SelectedAnimTextView_animRatio = R.styleable.SelectedAnimTextView_animRatio;
        public static final int SelectedAnimTextView_deviation = R.styleable.SelectedAnimTextView_deviation;
        public static final int SelectedAnimTextView_isBold = R.styleable.SelectedAnimTextView_isBold;
    }

    /** R.color */
    public static final class color {
        public static final int color0A223973 = R.color.color0A223973;
        public static final int color0DFF644C = R.color.color0DFF644C;
        public static final int colorFF5E42 = R.color.colorFF5E42;
        public static final int color_text_main_222222 = R.color.color_text_main_222222;
        public static final int color_main_647EFE = R.color.color_main_647EFE;
    }

    /** R.dimen */
    public static final class dimen {
        public static final int DIP_16 = R.dimen.DIP_16;
        public static final int DIP_26 = R.dimen.DIP_26;
        public static final int DIP_8 = R.dimen.DIP_8;
        public static final int DIP_6 = R.dimen.DIP_6;
    }

    /** R.drawable */
    public static final class drawable {
        public static final int hot_tag_round_bg = R.drawable.hot_tag_round_bg;
        public static final int ic_yes = R.drawable.ic_yes;
    }

    /** R.id */
    public static final class id {
        public static final int clearSearchHistoryBtn = R.id.clearSearchHistoryBtn;
        public static final int corner_label = R.id.corner_label;
        public static final int hotTagLayout = R.id.hotTagLayout;
        public static final int label_csb = R.id.label_csb;
        public static final int searchEmptyResultView = R.id.searchEmptyResultView;
        public static final int searchHistoryLayout = R.id.searchHistoryLayout;
        public static final int searchHistoryTagLayout = R.id.searchHistoryTagLayout;
        public static final int searchResultViewLayout = R.id.searchResultViewLayout;
        public static final int recycler_dialog_common_des_tv = R.id.recycler_dialog_common_des_tv;
        public static final int recycler_dialog_common_third_des_tv = R.id.recycler_dialog_common_third_des_tv;
        public static final int recycler_dialog_title_tv = R.id.recycler_dialog_title_tv;
        public static final int recycler_dialog_common_selectable_tv = R.id.recycler_dialog_common_selectable_tv;
        public static final int recycler_dialog_common_selectable_rb = R.id.recycler_dialog_common_selectable_rb;
        public static final int selectable_group = R.id.selectable_group;
        public static final int horizontal_scroll_view = R.id.horizontal_scroll_view;
        public static final int horizontal_layout = R.id.horizontal_layout;
    }

    /** R.layout */
    public static final class layout {
        public static final int dialog_common_trans_guide_layout = R.layout.dialog_common_trans_guide_layout;
        public static final int add_label_recommend_layout = R.layout.add_label_recommend_layout;
        public static final int fragment_hot_tag = R.layout.fragment_hot_tag;
        public static final int common_recycler_dialog_des_item = R.layout.common_recycler_dialog_des_item;
        public static final int common_recycler_dialog_third_des_item = R.layout.common_recycler_dialog_third_des_item;
        public static final int common_recycler_dialog_title_item = R.layout.common_recycler_dialog_title_item;
        public static final int common_recycler_dialog_selectable_item = R.layout.common_recycler_dialog_selectable_item;
        public static final int single_selectable_item = R.layout.single_selectable_item;
        public static final int sliding_navigation_bar = R.layout.sliding_navigation_bar;
    }

    /** R.string */
    public static final class string {
        public static final int network_error = R.string.network_error;
        public static final int serve_error = R.string.serve_error;
    }

    /** R.style */
    public static final class style {
        public static final int CommonDialog = R.style.CommonDialog;
    }

    /** R.styleable */
    public static final class styleable {
        public static final int[] CommonImageView = R.styleable.CommonImageView;
        public static final int CommonImageView_civ_radius = R.styleable.CommonImageView_civ_radius;
        public static final int CommonImageView_civ_strokeWidth = R.styleable.CommonImageView_civ_strokeWidth;
        public static final int CommonImageView_civ_strokeColor = R.styleable.CommonImageView_civ_strokeColor;
        public static final int CommonImageView_civ_hasCollectionBg = R.styleable.CommonImageView_civ_hasCollectionBg;
        public static final int CommonImageView_civ_collectionBgRadius = R.styleable.CommonImageView_civ_collectionBgRadius;
        public static final int CommonImageView_civ_collectionBgHeight = R.styleable.CommonImageView_civ_collectionBgHeight;
        public static final int CommonImageView_civ_collectionBgMargin = R.styleable.CommonImageView_civ_collectionBgMargin;
        public static final int CommonImageView_civ_collectionBgColor = R.styleable.CommonImageView_civ_collectionBgColor;
        public static final int CommonImageView_civ_countText = R.styleable.CommonImageView_civ_countText;
        public static final int CommonImageView_civ_countTextSize = R.styleable.CommonImageView_civ_countTextSize;
        public static final int CommonImageView_civ_countTextColor = R.styleable.CommonImageView_civ_countTextColor;
        public static final int CommonImageView_civ_countTextBgColor = R.styleable.CommonImageView_civ_countTextBgColor;
        public static final int CommonImageView_civ_countTextBgRadius = R.styleable.CommonImageView_civ_countTextBgRadius;
        public static final int CommonImageView_civ_countTextIsBold = R.styleable.CommonImageView_civ_countTextIsBold;
        public static final int CommonImageView_civ_squareMode = R.styleable.CommonImageView_civ_squareMode;
        public static final int CommonImageView_civ_bgColor = R.styleable.CommonImageView_civ_bgColor;
        public static final int[] CornerViewGroup = R.styleable.CornerViewGroup;
        public static final int CornerViewGroup_cvg_vertical_offset = R.styleable.CornerViewGroup_cvg_vertical_offset;
        public static final int CornerViewGroup_cvg_horizontal_offset = R.styleable.CornerViewGroup_cvg_horizontal_offset;
    }
}
