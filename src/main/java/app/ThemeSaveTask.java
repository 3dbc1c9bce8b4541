/*
 * Runnable that copies a theme out of assets by passing its stored path and theme info to the
 * owner's copyThemeFromAssets, the same call ThemeDataParseTask makes inline.
 */
package app;

import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

class ThemeSaveTask implements Runnable {
    final SkinDataImpl owner;
    final String scenePath;
    final ThemeInfo themeInfo;

    ThemeSaveTask(SkinDataImpl owner, String input, ThemeInfo thinfo) {
        this.owner = owner;
        scenePath = input;
        themeInfo = thinfo;
    }

    @Override
    public void run() {
        owner.copyThemeFromAssets(scenePath, themeInfo);
    }
}
