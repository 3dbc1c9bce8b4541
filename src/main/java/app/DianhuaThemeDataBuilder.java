package app;

/**
 * Builds the style data of an old theme made for the phone pad (theme source 2). Such themes
 * carry no style of their own for the letter keys, so applyDianhuaStyles shows them in lower case.
 */
class DianhuaThemeDataBuilder extends ThemeDataBuilder {

    void applyDianhuaStyles(ThemeStyleData styles) {
        if (styles != null) {
            styles.setLetterLowerCase(true);
        }
    }
}
