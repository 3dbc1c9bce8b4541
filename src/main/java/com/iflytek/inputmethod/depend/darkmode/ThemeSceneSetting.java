package com.iflytek.inputmethod.depend.darkmode;

/**
 * How a theme with day and night scenes picks its scene: the scene mode chosen by the user and the
 * smart strategy that switches it; 0 and 0 is the theme's default.
 */
public class ThemeSceneSetting {

    private final int sceneMode;
    private final int smartStrategy;

    public ThemeSceneSetting(int sceneMode, int smartStrategy) {
        this.sceneMode = sceneMode;
        this.smartStrategy = smartStrategy;
    }

    public int getSceneMode() {
        return sceneMode;
    }

    public int getSmartStrategy() {
        return smartStrategy;
    }
}
