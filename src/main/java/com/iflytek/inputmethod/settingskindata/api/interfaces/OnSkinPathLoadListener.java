package com.iflytek.inputmethod.settingskindata.api.interfaces;

/**
 * Told once with the path of a skin package, or null when the skin is not installed or the
 * service could not be reached.
 */
public interface OnSkinPathLoadListener {

    void onLoad(String path);
}
