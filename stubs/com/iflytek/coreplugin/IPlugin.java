/*
 * Stand-in for the maker's plugin framework (com.iflytek.coreplugin), written from its callers:
 * a loaded plugin, handed to a PluginConnection when the plugin is enabled.
 */
package com.iflytek.coreplugin;

public interface IPlugin {
}
