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
    }

    /** R.layout */
    public static final class LayoutIds {
        public static final int keyboard_magic = R.layout.keyboard_magic;
        public static final int magic_board_menu = R.layout.magic_board_menu;
        public static final int sentence_associate_setting_dialog = R.layout.sentence_associate_setting_dialog;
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
    }

    /** R.style */
    public static final class StyleIds {
        public static final int CustomDialog = R.style.CustomDialog;
    }

    /** R.id */
    public static final class id {
    }
}
