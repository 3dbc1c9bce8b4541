package com.iflytek.inputmethod.depend.plugin.interfaces;

/**
 * Told how an operation on a plugin (install, enable, disable, uninstall) ended.
 */
public interface OnPluginResultListener {

    void onPluginResult(String pluginId, int operation, int result);
}
