package com.iflytek.inputmethod.plugin;

/**
 * The plug-in launcher service the input bundle publishes under this interface's name.
 */
public interface IPluginLauncher {
}
