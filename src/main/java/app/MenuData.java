package app;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded menu: the items shown now (menuItems), the items shown before the user's last save
 * (oldMenuItems), the menu as the menu file lists it (iniMenuList) and the grouped view of it
 * (group).
 */
public class MenuData {

    final List<MenuPanelItem> menuItems = new ArrayList<>();

    final List<MenuPanelItem> oldMenuItems = new ArrayList<>();

    final IniMenuList iniMenuList = new IniMenuList();

    final MenuGroup group = new MenuGroup();

    /** A menu with no items, handed on when loading gave nothing. */
    public static MenuData empty() {
        return new MenuData();
    }

    public List<MenuPanelItem> getItems() {
        return menuItems;
    }

    public MenuGroup getGroup() {
        return group;
    }

    /** The menu as the menu file lists it, flat and in groups. */
    public static class IniMenuList {

        final List<MenuPanelItem> menuItems = new ArrayList<>();

        final List<MenuGroup.GroupHeader> groups = new ArrayList<>();
    }
}
