package app;

/**
 * What the dark-mode tip reads of the input method's configuration; the tip manager and its popup
 * helper keep it.
 */
public interface ConfigProvider {
}
