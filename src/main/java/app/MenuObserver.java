package app;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.menupanel.edit.MenuPanelEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the edit screen from a loaded menu: the menu grid with the items the menu shows, the
 * group list with the menu file's items the menu doesn't show, each under its group.
 */
public class MenuObserver implements Observer<MenuData> {

    private final MenuPanelEditActivity activity;
    private final MenuPanelHelper menuPanelHelper;
    private final ItemClickCallback itemCallback;
    private final ItemClickCallback groupCallback;

    public MenuObserver(MenuPanelEditActivity activity, MenuPanelHelper menuPanelHelper,
                        ItemClickCallback itemCallback, ItemClickCallback groupCallback) {
        this.activity = activity;
        this.menuPanelHelper = menuPanelHelper;
        this.itemCallback = itemCallback;
        this.groupCallback = groupCallback;
    }

    @Override
    public void onChanged(@Nullable MenuData menu) {
        if (menu == null) {
            return;
        }
        ThemeResources themeResources = menuPanelHelper.getThemeResources();
        List<MenuPanelItem> items = new ArrayList<>(menu.getItems());
        List<MenuPanelItem> addCandidates = new ArrayList<>(menu.iniMenuList.menuItems);
        addCandidates.removeAll(items);
        activity.setItemsAdapter(items, themeResources, itemCallback);
        activity.setGroupsAdapter(addCandidates, menu.getGroup().getGroupHeaders(), themeResources, groupCallback);
    }
}
