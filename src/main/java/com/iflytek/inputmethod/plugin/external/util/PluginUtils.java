package com.iflytek.inputmethod.plugin.external.util;

/**
 * The screens a plug-in runs in. This build hosts no plug-in process of its own, so every
 * process's plug-ins open in the same two screens: the plug-in screen and the detail page.
 */
public final class PluginUtils {

    private static final String PLUGIN_ACTIVITY = "com.iflytek.inputmethod.plugin.view.PluginActivity";
    private static final String DETAIL_ACTIVITY = "com.iflytek.inputmethod.plugin.view.MainPluginDetailActivity";

    private PluginUtils() {
    }

    public static String getDefaultActivityStubClassName(int process) {
        return PLUGIN_ACTIVITY;
    }

    public static String getDetailActivityStubClassName(int process) {
        return DETAIL_ACTIVITY;
    }
}
