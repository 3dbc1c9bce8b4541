/*
 * Rebuilds the draggable menu panel each time the observed item list changes. Each emission makes
 * a new DragMenuPanelAdapter, stores it as the activity's current menu data, and attaches it to
 * the panel RecyclerView under a new grid layout. Unlike the grouped panel, no span-size lookup is
 * set, so every item takes one cell.
 */
package app

import android.arch.lifecycle.Observer
import android.support.v7.widget.GridLayoutManager

import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity

class ItemListObserver(val activity: CustomMenuPanelActivity, val filter: ItemFilter,
                          val provider: ButtonStyle, val selector: MenuPanelStyle, val listener: DataChangeListener,
                          val spanCount: Int) : Observer<List<MenuPanelItem>> {

    override fun onChanged(t: List<MenuPanelItem>?) {
        setItems(t)
    }

    fun setItems(items: List<MenuPanelItem>?) {
        val adapter = DragMenuPanelAdapter(activity, MenuItemProvider(this), filter, provider, selector, listener, items, spanCount)
        activity.mMenuData = adapter
        val manager = GridLayoutManager(activity.applicationContext, activity.viewModel.getColumnCount(activity.applicationContext))
        activity.recyclerViewMenuPanel.setLayoutManager(manager)
        activity.recyclerViewMenuPanel.setAdapter(adapter)
        // This is called after the new adapter is installed, so the button is updated against the
        // fresh data.
        activity.updateRestoreButton()
    }

}
