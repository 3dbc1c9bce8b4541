/*
 * Builds the paged menu when the normal item list arrives. The view model groups the items into
 * pages, and a new pager adapter wraps those pages with the captured skin, callbacks and row
 * count. The pager then receives that adapter, after which the view model builds the tab entries
 * and reloads the panel.
 */
package app;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

class MenuLoadedObserver implements Observer {

    final MenuPanelFragment owner;
    final MenuPanelStyleCallback skinConfig;
    final ItemClickCallback clickHandler;
    final ItemLongClickCallback filter;
    final int rowCount;

    MenuLoadedObserver(MenuPanelFragment owner, MenuPanelStyleCallback skinConfig, ItemClickCallback clickHandler, ItemLongClickCallback filter, int rowCount) {

        this.owner = owner;
        this.skinConfig = skinConfig;
        this.clickHandler = clickHandler;
        this.filter = filter;
        this.rowCount = rowCount;
    }

    @Override
    public void onChanged(@Nullable Object items) {

        onMenuLoaded((List<MenuPanelItem>) items);
    }

    public void onMenuLoaded(@Nullable List<MenuPanelItem> items) {

        Log.d("menu_dbg", "onChanged: menu loaded");

        ArrayList<List<MenuPanelItem>> result = owner.viewModel.groupItems(items);
        owner.pagerAdapter = new MenuPagerAdapter(skinConfig,
                clickHandler,
                filter,
                result,
                rowCount,
                owner.viewModel);
        // The owner link is set before the adapter is handed to the pager.
        owner.pagerAdapter.owner = owner;

        owner.contentPager.setAdapter(owner.pagerAdapter);

        owner.viewModel.buildMenuEntries();
        owner.viewModel.loadMenuPanel();
    }
}
