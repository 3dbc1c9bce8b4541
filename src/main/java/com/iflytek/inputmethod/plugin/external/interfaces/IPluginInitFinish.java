package com.iflytek.inputmethod.plugin.external.interfaces;

/**
 * Told when the plugins have been loaded and started.
 */
public interface IPluginInitFinish {

    void onPluginInitFinish();
}
