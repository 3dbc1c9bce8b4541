package com.iflytek.inputmethod.depend.input.skin.interfaces;

/**
 * Told of the outcome of enabling, installing and uninstalling skins, and of enabling a layout.
 */
public interface OnSkinOperationListener {

    void onSkinEnabled(String id, boolean success);

    void onSkinInstalled(String skinId, int skinType, String skinPath);

    void onSkinUnistalled(boolean success);

    void onLayoutEnabled(boolean result, int layoutId);
}
