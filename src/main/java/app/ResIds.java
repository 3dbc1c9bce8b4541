package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class ResIds {

    /** R.dimen */
    public static final class DimenIds {
    }

    /** R.drawable */
    public static final class DrawableIds {
    }

    /** R.string */
    public static final class StringIds {
        public static final int doutu_search_text_limit_tip = R.string.doutu_search_text_limit_tip;
        public static final int expression_commit_fail = R.string.expression_commit_fail;
        public static final int expression_nosupport = R.string.expression_nosupport;
        public static final int message_download_failed = R.string.message_download_failed;
    }
}
