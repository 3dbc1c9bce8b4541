package com.iflytek.inputmethod.depend.darkmode;

/**
 * A theme's smart-scene setting: the scene mode and the strategy that switches it; both 0 are the
 * defaults.
 */
public class ThemeSceneSetting {

    private int sceneMode;
    private int smartStrategy;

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
