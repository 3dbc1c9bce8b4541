/*
 * Refreshes the activity's restore-to-default button whenever observed data reports a change.
 */
package app

import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity

class RefreshCallback(val activity: CustomMenuPanelActivity) : DataChangeListener {
    override fun onDataChanged() {
        activity.updateRestoreButton()
    }
}
