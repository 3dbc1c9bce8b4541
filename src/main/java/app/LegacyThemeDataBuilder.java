package app;

/**
 * Builds the style data of an old theme of the legacy (no inner layout, older than version 8) kind.
 */
class LegacyThemeDataBuilder extends ThemeDataBuilder {
}
