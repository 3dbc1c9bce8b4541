package app

import android.os.Bundle
import android.view.View
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher
import com.iflytek.inputmethod.depend.lovers.helper.LoverInteractHelper

/**
 * Clicks on the function row (burn after reading, lover skin), by position in that list.
 */
internal class ActionClickHandler(private val helper: LoverInteractHelper) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        when (position) {
            0 -> {
                helper.collectClickLog("burn_after_reading")
                helper.readDestroyHelper.sendMsg(helper.context)
            }
            1 -> {
                helper.collectClickLog("lover_skin")
                // The settings open on the skin store's tab of lover skins.
                val params = Bundle()
                params.putString("tab_id", LoverInteractHelper.LOVER_SKIN_TAB_ID)
                SettingLauncher.launch(helper.context, params, 768)
            }
        }
    }
}
