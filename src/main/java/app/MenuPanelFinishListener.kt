/*
 * Receives the menu data requested by MenuOrderLogger.collectOrderLog and picks the ordering
 * report. It compares the returned items with the current menu and combines the result with the
 * custom-candidate flag captured at construction.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

class MenuPanelFinishListener<T> internal constructor(private val hasCustomCands: Boolean, private val context: Context) : OnTypeFinishListener<T> {
    override fun onFinish(type: Int, code: Int, isEmpty: Boolean, menuPanelData: T) {
        // A non-null value that is not MenuData makes this cast throw.
        handleMenuPanel(type, code, isEmpty, menuPanelData as MenuData?)
    }

    fun handleMenuPanel(type: Int, code: Int, isEmpty: Boolean, menuPanelData: MenuData?) {
        if (menuPanelData == null) return
        val customPanelIDs = menuPanelData.menuItems
        val isSameBar = MenuPanelUtils.isMenuUnchanged(menuPanelData, customPanelIDs, MenuPanelUtils.isMenuPanelEnabled())

        if (hasCustomCands && isSameBar) {
            MenuOrderLogger.logDefaultType()
        } else {
            val customCandIDs = CustomCandDataHelper.getCustomCandIds(context)
            // hasCustomCands fills the isBarSizeMax slot, so bar ids are sent only when no custom
            // candidates were found.
            MenuOrderLogger.logCustomRange(isSameBar, hasCustomCands, customCandIDs, menuPanelData.menuItems)
        }
    }
}
