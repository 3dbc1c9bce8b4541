package app;

/**
 * Id ids (R.id) for code in this package that names them through this holder.
 */
public final class Id {

    private Id() {
    }

    public static final int expression_content_view_pager = R.id.expression_content_view_pager;
    public static final int expression_favorite_title = R.id.expression_favorite_title;
    public static final int expression_favorite_title_container = R.id.expression_favorite_title_container;
    public static final int expression_middle_separator = R.id.expression_middle_separator;
    public static final int expression_recent_title = R.id.expression_recent_title;
    public static final int expression_recent_title_container = R.id.expression_recent_title_container;
    public static final int expression_title_bar = R.id.expression_title_bar;
}
