/*
 * Rebuilds the grouped list adapter each time a new list of menu headers arrives, then updates the
 * selected item from the input data and reloads the panel. The skin, callbacks and row count are
 * captured when the fragment creates the observer, so every rebuild reuses them.
 */
package app;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.util.List;

class MenuItemsObserver implements Observer {

    final MenuPanelFragment owner;
    final MenuPanelStyleCallback skinConfig;
    final ItemClickCallback clickHandler;
    final ItemLongClickCallback filter;
    final int rowCount;
    final InputData inputData;

    MenuItemsObserver(MenuPanelFragment owner, MenuPanelStyleCallback skinConfig, ItemClickCallback clickHandler, ItemLongClickCallback filter, int rowCount, InputData inputData) {

        this.owner = owner;
        this.skinConfig = skinConfig;
        this.clickHandler = clickHandler;
        this.filter = filter;
        this.rowCount = rowCount;
        this.inputData = inputData;
    }

    @Override
    public void onChanged(@Nullable Object groups) {

        onMenuItemsLoaded((List<MenuGroup.GroupHeader>) groups);
    }

    public void onMenuItemsLoaded(@Nullable List<MenuGroup.GroupHeader> items) {

        // The elderly-mode flag is read again on each rebuild, unlike the captured row count.
        owner.adapter = owner.createAdapter(skinConfig,
                clickHandler,
                filter,
                items,
                rowCount,
                owner.viewModel.isElderlyMode());

        owner.viewModel.updateSelectedItem(inputData, items);
        owner.viewModel.loadMenuPanel();
    }
}
