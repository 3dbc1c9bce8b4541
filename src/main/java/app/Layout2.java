package app;

/**
 * Layout ids (R.layout) for code in this package that names them through this holder.
 */
public final class Layout2 {

    private Layout2() {
    }

    public static final int expression_recent_favorite_view = R.layout.expression_recent_favorite_view;
}
