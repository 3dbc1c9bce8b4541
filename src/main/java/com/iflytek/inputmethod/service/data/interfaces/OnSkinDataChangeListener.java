package com.iflytek.inputmethod.service.data.interfaces;

/**
 * Told by the skin data when the theme, the layout set or the custom candidates change, and which
 * layouts the current layout set supports.
 */
public interface OnSkinDataChangeListener {

    void onThemeChange();

    void onThemeChangeFinish();

    void onLayoutSetChanged();

    void onLayoutEnabled(int workMode);

    void setSupportLayout(int[] layouts);

    void onCustomCandDataChange();
}
