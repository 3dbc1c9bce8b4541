package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * The input settings the skin reads when it picks a layout.
 */
final class InputSettings {

    private InputSettings() {
    }

    /** The layout type chosen for the default languages (those without a layout of their own). */
    static int getDefaultLayout() {
        return Settings.getLanguageLayout();
    }
}
