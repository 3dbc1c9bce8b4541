package app;

/**
 * The information a theme gives one key in one input state, looked up through
 * ThemeStyleData.getKeyInfo.
 */
public class KeyInfo {
}
