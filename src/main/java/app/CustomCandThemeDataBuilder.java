package app;

/**
 * Builds the style data of an old theme of the custom candidate bar layout kind.
 */
class CustomCandThemeDataBuilder extends ThemeDataBuilder {
}
