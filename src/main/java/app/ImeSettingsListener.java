package app;

/**
 * Handed to the input mode with the settings it reads; the input method listens through it for
 * changes of those settings.
 */
public class ImeSettingsListener {
}
