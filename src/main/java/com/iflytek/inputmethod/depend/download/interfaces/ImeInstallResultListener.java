package com.iflytek.inputmethod.depend.download.interfaces;

/**
 * Told of the outcome of installing a downloaded package (a theme, an input method...).
 */
public interface ImeInstallResultListener {

    void onImeInstallFinish(int installResult, String inputType, String apkPath, int flag);
}
