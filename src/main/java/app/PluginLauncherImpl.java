package app;

import com.iflytek.inputmethod.plugin.IPluginLauncher;

/**
 * The plug-in launcher service the input method publishes while it runs.
 */
public class PluginLauncherImpl implements IPluginLauncher {
}
