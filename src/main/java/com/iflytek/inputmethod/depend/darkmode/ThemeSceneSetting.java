package com.iflytek.inputmethod.depend.darkmode;

/**
 * How a theme follows the scene (light or dark): the chosen scene mode and the smart strategy
 * that switches it. 0 for both is the theme's default.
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
