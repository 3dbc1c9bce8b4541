package app;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu's items in groups (simple mode and the edit screen show them so): one header per
 * group, each with its current items and the items the menu file gave it at first.
 */
public class MenuGroup {

    final List<GroupHeader> groupHeaders = new ArrayList<>();

    public List<GroupHeader> getGroupHeaders() {
        return groupHeaders;
    }

    public static class GroupHeader {

        /** The group's heading; a group without one shows only its items. */
        String title;

        /** The group's key, which a dragged item's info names to find its group again. */
        String key;

        final List<MenuPanelItem> items = new ArrayList<>();

        final List<MenuPanelItem> initItems = new ArrayList<>();

        public List<MenuPanelItem> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }
    }
}
