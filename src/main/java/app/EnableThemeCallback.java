/*
 * Callback that receives a resolved theme path and, through the task's owner, enables the theme id
 * captured at construction from that path, with both flags false and no listener.
 */
package app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 小米皮肤路径查询结束后，用该路径启用皮肤
 */
class EnableThemeCallback implements Function1<String, Unit> {
    final ThemeInfoLoadTask task;
    final String currentThemeId;

    EnableThemeCallback(ThemeInfoLoadTask themeInfoLoadTask, String currentThemeId) {
        this.task = themeInfoLoadTask;
        this.currentThemeId = currentThemeId;
    }

    @Override
    public Unit invoke(String themePath) {
        task.owner.enableTheme(this.currentThemeId, themePath, false, false, null);
        return null;
    }
}
