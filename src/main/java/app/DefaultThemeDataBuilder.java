package app;

/**
 * Builds the style data of an old theme of the built-in layout (the default kind) kind.
 */
class DefaultThemeDataBuilder extends ThemeDataBuilder {
}
