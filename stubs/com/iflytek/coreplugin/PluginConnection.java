/*
 * Stand-in for the maker's plugin framework (com.iflytek.coreplugin), written from its callers:
 * told when a plugin is enabled or disabled.
 */
package com.iflytek.coreplugin;

public interface PluginConnection {

    void onEnabled(String pluginName, IPlugin plugin);

    void onDisabled(String pluginName);
}
