package app;

/**
 * Color ids (R.color) for code in this package that names them through this holder.
 */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int expression_header_title_selected = R.color.expression_header_title_selected;
}
