/*
 * On confirm, saves the panel's candidates and the custom selection through the view model, logs
 * the click, and closes the activity; either value may be null.
 */
package app

import android.view.View

import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity

class MenuPanelConfirmClickListener(val activity: CustomMenuPanelActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.viewModel.syncMenuItems(activity.mMenuData?.getCandidates())
        activity.viewModel.updateSelectItems(activity.applicationContext, activity.mCustomCandData?.itemsCopy)
        MenuPanelLogger.logClickAreaOne()
        activity.finish()
    }
}
