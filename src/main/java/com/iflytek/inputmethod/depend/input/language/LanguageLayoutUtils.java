package com.iflytek.inputmethod.depend.input.language;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

import java.util.List;

/**
 * Picks a language's layout for an input method, keyboard, popup and panel.
 */
public class LanguageLayoutUtils {

    /** A keyboard or popup of this value matches any. */
    private static final int ANY = 15;

    /**
     * The first of the language's layouts with the given method and panel whose keyboard and popup
     * match, or null when the language has none (or its layout list is not read yet).
     */
    public static LanguageInfo.LayoutsInfo matchLayoutsInfo(LanguageInfo info, int method, int keyboard, int popup, int panel) {
        if (info == null) {
            return null;
        }
        List<LanguageInfo.LayoutsInfo> layouts = info.getLayoutsList();
        if (layouts == null) {
            return null;
        }
        for (LanguageInfo.LayoutsInfo layout : layouts) {
            if (layout.getMethod() == method && layout.getPanel() == panel
                    && (keyboard == ANY || layout.getKeyboard() == keyboard)
                    && (popup == ANY || layout.getPopup() == popup)) {
                return layout;
            }
        }
        return null;
    }
}
