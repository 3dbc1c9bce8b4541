package com.iflytek.inputmethod.depend.input.mode;

/**
 * Packs an input method, its keyboard layout and the shown panel into one layout code:
 * bits 0-3 hold the layout, bits 4-7 the method and bits 8-15 the panel
 * (method 2 with layout 3 on panel 0 is 35). The expanded candidate list (1), the expression panel
 * (6) and the menu panel (9) are 256, 1536 and 2304 on every keyboard, the codes their callers
 * load or compare them with. A language layout info adds the language id above bit 16.
 */
public final class LayoutType {

    private static final int LAYOUT_MASK = 0xF;
    private static final int METHOD_SHIFT = 4;
    private static final int METHOD_MASK = 0xF;
    private static final int PANNEL_SHIFT = 8;
    private static final int PANNEL_MASK = 0xFF;
    private static final int LANGUAGE_SHIFT = 16;

    /** Methods. 0 is pinyin, 1 English. */
    private static final int METHOD_PINYIN = 0;
    private static final int METHOD_ENGLISH = 1;

    /** Layouts. 0 is the nine-key pad, 1 the full keyboard, 6 the nine-key pad in landscape. */
    private static final int LAYOUT_NINE_KEY = 0;
    private static final int LAYOUT_QWERTY = 1;
    private static final int LAYOUT_LAND_NINE_KEY = 6;

    /** Panels (mode slot 8L): the key handlers open the digit panel as 3 and the symbol panel as 4. */
    private static final int PANNEL_MAIN = 0;
    private static final int PANNEL_CANDIDATES = 1;
    private static final int PANNEL_DIGIT = 3;
    private static final int PANNEL_SYMBOL = 4;
    private static final int PANNEL_SWITCH = 10;
    private static final int PANNEL_EDIT = 5;
    private static final int PANNEL_EXPRESSION = 6;
    private static final int PANNEL_ABC = 7;
    private static final int PANNEL_MENU = 9;

    private LayoutType() {
    }

    public static int getLayout(int method, int layout, int pannel) {
        if (pannel == PANNEL_CANDIDATES || pannel == PANNEL_EXPRESSION || pannel == PANNEL_MENU) {
            return pannel << PANNEL_SHIFT;
        }
        return ((pannel & PANNEL_MASK) << PANNEL_SHIFT) | ((method & METHOD_MASK) << METHOD_SHIFT)
                | (layout & LAYOUT_MASK);
    }

    public static int getLayout(int layoutType) {
        return layoutType & LAYOUT_MASK;
    }

    public static int getMethod(int layoutType) {
        return (layoutType >> METHOD_SHIFT) & METHOD_MASK;
    }

    public static int getPannel(int layoutType) {
        return (layoutType >> PANNEL_SHIFT) & PANNEL_MASK;
    }

    public static int getLanguageLayoutInfo(int languageId, int method, int layout, int pannel) {
        return (languageId << LANGUAGE_SHIFT) | getLayout(method, layout, pannel);
    }

    public static boolean isMainPanel(int layoutType) {
        return getPannel(layoutType) == PANNEL_MAIN;
    }

    public static boolean isDigitPanel(int layoutType) {
        return getPannel(layoutType) == PANNEL_DIGIT;
    }

    public static boolean isSymbolPanel(int layoutType) {
        return getPannel(layoutType) == PANNEL_SYMBOL;
    }

    public static boolean isSwitchPanel(int layoutType) {
        return getPannel(layoutType) == PANNEL_SWITCH;
    }

    public static boolean isEditPanel(int layoutType) {
        return getPannel(layoutType) == PANNEL_EDIT;
    }

    public static boolean isAbcPanel(int layoutType) {
        return getPannel(layoutType) == PANNEL_ABC;
    }

    public static boolean isMenuPanel(int layoutType) {
        return getPannel(layoutType) == PANNEL_MENU;
    }

    /** The main panel of a Chinese method (any method but English). */
    public static boolean isMainChineseInput(int layoutType) {
        return isMainPanel(layoutType) && getMethod(layoutType) != METHOD_ENGLISH;
    }

    /** Only the pinyin full keyboard's main panel can be separated: its split layout (1_1.ini) is the one that ships. */
    public static boolean isLayoutTypeSupportSeparate(int method, int layout, int pannel) {
        return pannel == PANNEL_MAIN && layout == LAYOUT_QWERTY && method == METHOD_PINYIN;
    }

    /** A keyboard that can be separated can be split in landscape. */
    public static boolean isLayoutTypeSupportSplit(boolean landscape, int method, int layout, int pannel) {
        return landscape && isLayoutTypeSupportSeparate(method, layout, pannel);
    }

    public static boolean isLayoutTypeSupportSplitExchange(boolean landscape, int method, int layout,
                                                           int pannel) {
        return isLayoutTypeSupportSplit(landscape, method, layout, pannel);
    }

    /** The landscape nine-key pad is split by force; its source is the portrait nine-key pad. */
    public static boolean isLayoutTypeForceSplit(boolean landscape, int method, int layout, int pannel) {
        return landscape && method == METHOD_PINYIN && layout == LAYOUT_LAND_NINE_KEY
                && pannel == PANNEL_MAIN;
    }

    public static boolean isLayoutTypeForceSplitSource(boolean landscape, int method, int layout,
                                                       int pannel) {
        return landscape && method == METHOD_PINYIN && layout == LAYOUT_NINE_KEY
                && pannel == PANNEL_MAIN;
    }

    /** The source of a force-split layout, or -1 when the layout is not force-split. */
    public static int getLayoutTypeForceSplitSource(boolean landscape, int method, int layout, int pannel) {
        if (!isLayoutTypeForceSplit(landscape, method, layout, pannel)) {
            return -1;
        }
        return getLayout(method, LAYOUT_NINE_KEY, pannel);
    }

    /** The force-split layout of a source layout, or -1 when the layout is no source. */
    public static int getLayoutTypeForceSplit(boolean landscape, int method, int layout, int pannel) {
        if (!isLayoutTypeForceSplitSource(landscape, method, layout, pannel)) {
            return -1;
        }
        return getLayout(method, LAYOUT_LAND_NINE_KEY, pannel);
    }

    public static boolean isLandNineKeySingle(int layoutType) {
        return getMethod(layoutType) == METHOD_PINYIN && getLayout(layoutType) == LAYOUT_LAND_NINE_KEY;
    }

    public static int convertLandNineKeyToPortNineKeyLayout(int layoutType) {
        if (!isLandNineKeySingle(layoutType)) {
            return layoutType;
        }
        return (layoutType & ~LAYOUT_MASK) | LAYOUT_NINE_KEY;
    }
}
