/*
 * Tests MenuPanelUtils.isMenuUnchanged, which compares a current item list with the order held in
 * a MenuData's iniMenuList. The same two items in the same order count as unchanged, and swapped
 * they count as changed. An extra current item from a filtered plugin package is ignored, so two
 * current items still match a one-item menu. Both tests pass false as the third argument.
 */
package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu edit's "unchanged" rule: the current items keep the menu file's order, with items
 * of filtered plugin packages left out of the comparison.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPanelUtilsTest {

    /**
     * Builds a bare item that carries only the id and package name the comparison looks at; a null
     * package marks an ordinary menu item.
     */
    private static MenuPanelItem item(int id, String packageName) {
        MenuPanelItem item = new MenuPanelItem();
        item.id = id;
        item.packageName = packageName;
        return item;
    }

    @Test
    public void reorderedMenuIsChanged() {
        MenuData menu = new MenuData();
        MenuPanelItem first = item(1, null);
        MenuPanelItem second = item(2, null);
        menu.iniMenuList.menuItems.add(first);
        menu.iniMenuList.menuItems.add(second);

        List<MenuPanelItem> current = new ArrayList<>();
        current.add(first);
        current.add(second);
        assertTrue(MenuPanelUtils.isMenuUnchanged(menu, current, false));

        current.clear();
        current.add(second);
        current.add(first);
        assertFalse(MenuPanelUtils.isMenuUnchanged(menu, current, false));
    }

    @Test
    public void itemsOfFilteredPackagesAreNotCompared() {
        MenuData menu = new MenuData();
        MenuPanelItem first = item(1, null);
        menu.iniMenuList.menuItems.add(first);

        List<MenuPanelItem> current = new ArrayList<>();
        current.add(first);
        // This item is absent from the menu file, so only the package filter can make the lists
        // count as equal.
        current.add(item(3, "com.iflytek.inputmethod.musickeyboard"));
        assertTrue(MenuPanelUtils.isMenuUnchanged(menu, current, false));
    }
}
