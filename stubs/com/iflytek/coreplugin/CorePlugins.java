/*
 * Stand-in for the maker's plug-in core (com.iflytek.coreplugin): it keeps, for this process, the
 * activity class names that show a plug-in's detail and default views. Plug-ins themselves are
 * not loaded in this build.
 */
package com.iflytek.coreplugin;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CorePlugins {

    private static volatile Map<String, String> sViews = Collections.emptyMap();

    private CorePlugins() {
    }

    public static void init(Context context, Map<String, String> pluginViews) {
        sViews = Collections.unmodifiableMap(new HashMap<String, String>(pluginViews));
    }
}
