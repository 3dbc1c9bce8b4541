package com.iflytek.inputmethod.depend.input.mode;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * The input method and its layout as the language side reads them.
 */
public final class MethodInfoUtils {

    /** The method value of English input; every other method is a Chinese one. */
    private static final int METHOD_ENGLISH = 1;

    private MethodInfoUtils() {
    }

    /**
     * The method and the layout last chosen for it, as {method, layout}; the layout is -1 when
     * none was chosen. One choice serves handwriting and the simple mode alike.
     */
    public static int[] getMethodLayout(int method, boolean hcrOn, boolean simpleMode) {
        int layout = method == METHOD_ENGLISH
                ? RunConfig.getEnglishLanguageLayout(method, false)
                : RunConfig.getChineseLanguageLayout(method, false);
        return new int[]{method, layout};
    }

    /**
     * The method and layout of a layout type, for the settings screen that opens on them
     * ("method" and "layout"); null for -1, no layout.
     */
    public static android.os.Bundle getMethodLayoutBundle(int layoutType) {
        if (layoutType == -1) {
            return null;
        }
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("method", LayoutType.getMethod(layoutType));
        bundle.putInt("layout", LayoutType.getLayout(layoutType));
        return bundle;
    }
}
