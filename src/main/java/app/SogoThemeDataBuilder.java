package app;

/**
 * Builds the style data of an old theme of the imported kind.
 */
class SogoThemeDataBuilder extends ThemeDataBuilder {
}
