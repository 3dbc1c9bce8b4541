/*
 * Accepts a panel item only if the custom candidate adapter accepts it, and rejects everything
 * while that adapter is unset.
 */
package app

import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity

class ItemFilter(val activity: CustomMenuPanelActivity) : MenuItemFilter {
    override fun accept(t: MenuPanelItem): Boolean {
        return activity.mCustomCandData?.acceptPanelItem(t) ?: false
    }
}
