package app;

/**
 * String ids (R.string) for code in this package that names them through this holder.
 */
public final class StringIds {

    private StringIds() {
    }

    public static final int biubiu_limited_tip = R.string.biubiu_limited_tip;
    public static final int biubiu_suport_hint = R.string.biubiu_suport_hint;
    public static final int input_text_and_retry = R.string.input_text_and_retry;
    public static final int module_biubiu_chat_name = R.string.module_biubiu_chat_name;
    public static final int search_biubiu_abc_desc = R.string.search_biubiu_abc_desc;
    public static final int search_biubiu_abc_name = R.string.search_biubiu_abc_name;
    public static final int search_biubiu_allusion_desc = R.string.search_biubiu_allusion_desc;
    public static final int search_biubiu_allusion_name = R.string.search_biubiu_allusion_name;
    public static final int search_biubiu_disorder_desc = R.string.search_biubiu_disorder_desc;
    public static final int search_biubiu_disorder_name = R.string.search_biubiu_disorder_name;
    public static final int search_biubiu_emoji_desc = R.string.search_biubiu_emoji_desc;
    public static final int search_biubiu_emoji_name = R.string.search_biubiu_emoji_name;
    public static final int search_biubiu_harmony_desc = R.string.search_biubiu_harmony_desc;
    public static final int search_biubiu_harmony_name = R.string.search_biubiu_harmony_name;
    public static final int search_biubiu_reorder_desc = R.string.search_biubiu_reorder_desc;
    public static final int search_biubiu_reorder_name = R.string.search_biubiu_reorder_name;
    public static final int search_biubiu_roar_desc = R.string.search_biubiu_roar_desc;
    public static final int search_biubiu_roar_name = R.string.search_biubiu_roar_name;
    public static final int search_biubiu_secret_desc = R.string.search_biubiu_secret_desc;
    public static final int search_biubiu_secret_name = R.string.search_biubiu_secret_name;
    public static final int search_biubiu_seperate_word_desc = R.string.search_biubiu_seperate_word_desc;
    public static final int search_biubiu_seperate_word_name = R.string.search_biubiu_seperate_word_name;
    public static final int search_biubiu_single_desc = R.string.search_biubiu_single_desc;
    public static final int search_biubiu_single_name = R.string.search_biubiu_single_name;
    public static final int search_biubiu_textspeak_desc = R.string.search_biubiu_textspeak_desc;
    public static final int search_biubiu_textspeak_name = R.string.search_biubiu_textspeak_name;
    public static final int search_biubiu_three_desc = R.string.search_biubiu_three_desc;
    public static final int search_biubiu_three_name = R.string.search_biubiu_three_name;
    public static final int content_description_back = R.string.content_description_back;
    public static final int expression_emoticon_detail = R.string.expression_emoticon_detail;
    public static final int expression_emoticon_favorite = R.string.expression_emoticon_favorite;
    public static final int expression_emoticon_recent = R.string.expression_emoticon_recent;
    public static final int expression_hint_commit_picture_failed = R.string.expression_hint_commit_picture_failed;
    public static final int menu_panel_custom_notice_add = R.string.menu_panel_custom_notice_add;
    public static final int menu_panel_custom_full = R.string.menu_panel_custom_full;
    public static final int module_business_name = R.string.module_business_name;
}
