package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * The skin in use, as the run config records it.
 */
public class SkinManager {

    /** The id of the theme applied last, or null before any. */
    public String getCurrentThemeId() {
        return RunConfig.getCurrentSkinId();
    }
}
