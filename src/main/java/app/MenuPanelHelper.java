package app;

import android.content.Context;

/**
 * Helps the menu panel's edit screens: the id an item is saved and dragged under, and the
 * skin's look for the items they show.
 */
public class MenuPanelHelper {

    private final Context context;

    public MenuPanelHelper(Context context) {
        this.context = context;
    }

    /** The look of the current skin, read anew on each call. */
    public ThemeResources getThemeResources() {
        return new KeyStyleResolver(context);
    }

    /** Whether items of this type can't go to the candidate bar: an item without a type has no key there. */
    public static boolean isNotCustomizable(int type) {
        return type <= 0;
    }

    /** The item's saved id (as MenuPanelUtils saves it), or "" without an item. */
    public static String getId(MenuPanelItem item) {
        return item == null ? "" : CandUtils.itemId(item);
    }
}
