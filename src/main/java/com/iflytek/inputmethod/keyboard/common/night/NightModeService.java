package com.iflytek.inputmethod.keyboard.common.night;

import app.NightModeListener;

/**
 * Service that the main bundle publishes to switch the keyboard's night mode and to tell
 * listeners about the switch.
 */
public interface NightModeService {

    void switchNightMode();

    void addNightModeListener(NightModeListener listener);

    void removeNightModeListener(NightModeListener listener);
}
