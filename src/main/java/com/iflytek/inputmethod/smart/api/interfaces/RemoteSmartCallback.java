package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Told when the engine has finished loading what it was asked to (e.g. the contacts), or failed.
 */
public interface RemoteSmartCallback {

    void loadSuccess();

    void loadFail();
}
