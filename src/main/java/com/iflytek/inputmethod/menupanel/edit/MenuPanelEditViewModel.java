/*
 * Holds the menu being edited. loadMenu asks the InputData service for menu data, and applyMenu
 * stores a result, clears every item's checked and selected flags, and publishes it; saveItems
 * writes an edited item list back against that stored menu.
 */
package com.iflytek.inputmethod.menupanel.edit;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.MenuPanelUtils;
import app.MenuLoadCallback;
import app.MenuGroup;
import app.MenuPanelItem;
import app.MenuData;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.util.List;

public class MenuPanelEditViewModel extends ViewModel {

    private final MutableLiveData<MenuData> menuLiveData = new MutableLiveData<>();
    @Nullable
    private MenuData currentMenu;

    /**
     * Fetches the InputData service synchronously and requests menu data with the argument 1; the
     * result goes to a MenuLoadCallback that holds this ViewModel.
     */
    public void loadMenu() {
        ((InputData) FIGI.getBundleContext().getServiceSync(InputData.class.getName()))
                .getMenu()
                .requestMenuData(1, new MenuLoadCallback(this));
    }

    public void applyMenu(@NonNull MenuData menu) {
        currentMenu = menu;
        // Items in the menu list and in every group header are both reset, so no item starts out
        // checked or selected in either list; a null menu is still stored and published.
        if (menu != null) {
            for (MenuPanelItem item : menu.getItems()) {
                item.setChecked(false);
                item.setSelected(false);
            }
            for (MenuGroup.GroupHeader groupHeader : menu.getGroup().getGroupHeaders()) {
                for (MenuPanelItem item : groupHeader.getItems()) {
                    item.setChecked(false);
                    item.setSelected(false);
                }
            }
        }
        menuLiveData.setValue(menu);
    }

    public LiveData<MenuData> getMenuLiveData() {
        return menuLiveData;
    }

    public void saveItems(@NonNull List<MenuPanelItem> menuItems) {
        // Without a loaded menu there is nothing to save against, so the edited list is discarded.
        if (currentMenu == null) {
            return;
        }
        MenuPanelUtils.saveMenuItems(currentMenu, menuItems, false);
    }
}
