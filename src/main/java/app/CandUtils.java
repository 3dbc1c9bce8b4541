package app;

import android.text.TextUtils;

/**
 * Helpers over menu items for the candidate bar and the menu panel: an item's key (its id as
 * text) and the plugin packages whose items may not be placed on the candidate bar.
 */
public final class CandUtils {

    private static final String PACKAGE_MUSIC_KEYBOARD = "com.iflytek.inputmethod.musickeyboard";

    private static final String PACKAGE_HANDWRITE_EFFECT = "com.iflytek.inputmethod.handwriteeffect";

    private CandUtils() {
    }

    /** The item's id as text; saved menu orders and drag state name items by it. */
    public static String itemId(MenuPanelItem item) {
        return String.valueOf(item.getId());
    }

    public static String getKey(MenuPanelItem item) {
        return item == null ? null : itemId(item);
    }

    public static String getPackageName(MenuPanelItem item) {
        return item == null ? null : item.getPackageName();
    }

    /** Items of these plugin packages stay in the menu panel only. */
    public static boolean isExcludedPackage(String packageName) {
        return TextUtils.equals(packageName, PACKAGE_MUSIC_KEYBOARD)
                || TextUtils.equals(packageName, PACKAGE_HANDWRITE_EFFECT);
    }

    /** Items of these packages are left out when the menu is compared with the menu file. */
    public static boolean isFilteredPackage(String packageName) {
        return isExcludedPackage(packageName);
    }
}
