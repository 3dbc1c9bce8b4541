package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces loaded from the app's assets, each file once. A font that can't be loaded gives null,
 * so the view keeps its default typeface.
 */
public final class FontUtils {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontUtils() {
    }

    public static synchronized Typeface createFontFromAsset(Context context, String path) {
        if (CACHE.containsKey(path)) {
            return CACHE.get(path);
        }
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            typeface = null;
        }
        CACHE.put(path, typeface);
        return typeface;
    }
}
