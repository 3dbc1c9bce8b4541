package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class ResIds {

    /** R.dimen */
    public static final class DimenIds {
        public static final int DIP_5 = R.dimen.DIP_5;
        public static final int DIP_12 = R.dimen.DIP_12;
    }

    /** R.drawable */
    public static final class DrawableIds {
        public static final int search_tip_icon = R.drawable.search_tip_icon;
        public static final int search_clear_icon_drawable = R.drawable.search_clear_icon_drawable;
    }

    /** R.string */
    public static final class StringIds {
        public static final int doutu_search_text_limit_tip = R.string.doutu_search_text_limit_tip;
        public static final int expression_commit_fail = R.string.expression_commit_fail;
        public static final int expression_nosupport = R.string.expression_nosupport;
        public static final int message_download_failed = R.string.message_download_failed;
        public static final int doutu_search_hint = R.string.doutu_search_hint;
        public static final int button_text_cancel = R.string.button_text_cancel;
        public static final int doutu_search_text = R.string.doutu_search_text;
        public static final int doutu_search_length_limit_tip = R.string.doutu_search_length_limit_tip;
    }
}
