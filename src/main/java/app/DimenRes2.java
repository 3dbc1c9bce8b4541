package app;

/**
 * Dimension ids (R.dimen) for code in this package that names them through this holder.
 */
public final class DimenRes2 {

    private DimenRes2() {
    }

    public static final int bottom_remain_space_when_expand = R.dimen.bottom_remain_space_when_expand;
    public static final int card_content_text_size = R.dimen.card_content_text_size;
    public static final int card_horizontal_spacing = R.dimen.card_horizontal_spacing;
    public static final int card_inner_margin_horizontal = R.dimen.card_inner_margin_horizontal;
}
