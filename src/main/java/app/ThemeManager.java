package app;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;

/**
 * Applies a theme carried in the assets by its id, through the skin; the dark-mode adaptation uses
 * it to switch between the twins of a theme.
 */
public class ThemeManager {

    private final ISkin skin;

    public ThemeManager(ISkin skin) {
        this.skin = skin;
    }

    public void applyTheme(String themeId, OnSkinOperationListener listener) {
        skin.enableInnerTheme(themeId, listener);
    }
}
