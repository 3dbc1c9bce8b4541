package app;

/**
 * Drawable ids (R.drawable) for code in this package that names them through this holder.
 */
public final class DrawableRes2 {

    private DrawableRes2() {
    }

    public static final int biubiu_intro_allusion_anim = R.drawable.biubiu_intro_allusion_anim;
    public static final int biubiu_intro_festival_magic_words_anim = R.drawable.biubiu_intro_festival_magic_words_anim;
    public static final int biubiu_intro_secret_anim = R.drawable.biubiu_intro_secret_anim;
    public static final int biubiu_intro_single_anim = R.drawable.biubiu_intro_single_anim;
    public static final int biubiu_nofriend_abc = R.drawable.biubiu_nofriend_abc;
    public static final int biubiu_nofriend_disorder = R.drawable.biubiu_nofriend_disorder;
    public static final int biubiu_nofriend_emoji = R.drawable.biubiu_nofriend_emoji;
    public static final int biubiu_nofriend_harmony = R.drawable.biubiu_nofriend_harmony;
    public static final int biubiu_nofriend_reorder = R.drawable.biubiu_nofriend_reorder;
    public static final int biubiu_nofriend_roar = R.drawable.biubiu_nofriend_roar;
    public static final int biubiu_nofriend_textspeak = R.drawable.biubiu_nofriend_textspeak;
    public static final int biubiu_nofriend_three = R.drawable.biubiu_nofriend_three;
    public static final int biubiu_seperate_word = R.drawable.biubiu_seperate_word;
    public static final int ic_ai_biubiu = R.drawable.ic_ai_biubiu;
    public static final int expression_back = R.drawable.expression_back;
    public static final int ic_ai_shopping = R.drawable.ic_ai_shopping;
}
