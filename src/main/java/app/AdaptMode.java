package app;

/**
 * How the theme is adapted to the system's dark mode: not at all, switched to the dark twin of a
 * light theme (on), or back to the light twin of a dark theme (off).
 */
enum AdaptMode {
    ADAPT_NONE,
    ADAPT_MODE_ON,
    ADAPT_MODE_OFF
}
