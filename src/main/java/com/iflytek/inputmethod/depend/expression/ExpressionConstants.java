package com.iflytek.inputmethod.depend.expression;

/**
 * Constants of the expression (emoji, emoticon, picture, meme) panel.
 */
public final class ExpressionConstants {

    private ExpressionConstants() {
    }

    /** Where the expression panel was opened from. */
    public enum ExpressionEntrance {
        mainpanel_emotion,
        symbolpanel_emtion,
        toolbar_expression,
        expression_search,
        doutu_shop,
        emoji_force,
        gif_expression_force,
        float_hkb_setting
    }
}
