/*
 * Removes a theme by id through the theme manager and passes removeTheme's result straight to the
 * listener's onSkinUnistalled. The listener must be non-null, since it is called without a check.
 */
package app;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

class ThemeUninstallTask implements Runnable {
    final SkinDataImpl owner;
    final String themeId;
    final OnSkinOperationListener listener;

    ThemeUninstallTask(SkinDataImpl owner, String themeId, OnSkinOperationListener onSkinOperationListener) {
        this.owner = owner;
        this.themeId = themeId;
        this.listener = onSkinOperationListener;
    }

    @Override
    public void run() {
        this.listener.onSkinUnistalled(owner.themeManager.removeTheme(this.themeId));
    }
}
