package app;

/**
 * Builds the style data of an old theme of the inner layout kind.
 */
class InnerLayoutThemeDataBuilder extends ThemeDataBuilder {
}
