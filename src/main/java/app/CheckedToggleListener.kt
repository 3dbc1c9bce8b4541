/*
 * Click handler for the check icon: marks the search-advice setting as user-changed, flips the
 * icon's selected state, then records the stored enable setting.
 */
package app

import android.view.View
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings

class CheckedToggleListener(private val checkedIcon: View) : View.OnClickListener {
  override fun onClick(view: View) {
    RunConfig.setSearchAdviceUserOperateChange(true)
    checkedIcon.isSelected = !(checkedIcon.isSelected)
    RunConfig.setSearchAdviceUserOperateOpen(Settings.isSceneSearchAdviceEnable())
  }
}
