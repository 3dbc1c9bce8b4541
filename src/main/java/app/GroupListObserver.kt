/*
 * Rebuilds the grouped menu panel each time the observed list of group headers changes. Each
 * emission creates a fresh MenuPanelAdapter and stores it on the activity as the current menu
 * data. It then attaches that adapter to the panel RecyclerView under a new grid layout whose
 * header rows span the full width. The restore button is refreshed last, once the new adapter is
 * in place.
 */
package app

import android.arch.lifecycle.Observer
import android.support.v7.widget.GridLayoutManager

import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity

class GroupListObserver(val activity: CustomMenuPanelActivity, val filter: ItemFilter,
                           val selector: MenuPanelStyle, val listener: DataChangeListener,
                           val spanCount: Int) : Observer<List<MenuGroup.GroupHeader>?> {

    override fun onChanged(t: List<MenuGroup.GroupHeader>?) {
        setItems(t)
    }

    fun setItems(items: List<MenuGroup.GroupHeader>?) {
        // A new adapter on every emission; a null list is passed straight to MenuPanelAdapter.
        val adapter = MenuPanelAdapter(activity.applicationContext, GroupItemProvider(this), filter, selector, listener, items, spanCount)
        activity.mMenuData = adapter
        // The column count comes from the view model, not from this observer's spanCount, which
        // only goes to the adapter.
        val manager = GridLayoutManager(activity.applicationContext, activity.viewModel.getColumnCount(activity.applicationContext))
        manager.setSpanSizeLookup(GroupSpanSizeLookup(manager, adapter))
        activity.recyclerViewMenuPanel.setLayoutManager(manager)
        activity.recyclerViewMenuPanel.setAdapter(adapter)
        activity.updateRestoreButton()
    }

}
