/*
 * Restores the defaults: disables the restore button, resets the selection through the view model,
 * logs the click, and reloads the data to rebuild the panels.
 */
package app

import android.view.View

import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity

class ResetClickListener constructor(val activity: CustomMenuPanelActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.tvRestoreToDefault?.setEnabled(false)
        activity.viewModel.restoreDefaultSelection(activity.applicationContext)
        MenuPanelLogger.logClickAreaTwo()
        activity.loadData()
    }
}
