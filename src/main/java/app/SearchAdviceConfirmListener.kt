/*
 * Confirm handler for a dialog: it dismisses the dialog, saves the check icon's selected state as
 * both the enable setting and the user-open flag, hides candidates when unchecked, and logs the
 * choice.
 */
package app

import android.app.Dialog
import android.view.View
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent

class SearchAdviceConfirmListener(
  private val dialog: Dialog,
  private val checkedIcon: View,
  private val candidateView: SceneSearchAdviceView
) : View.OnClickListener {
  override fun onClick(view: View) {
    dialog.dismiss()
    Settings.setSceneSearchAdviceEnable(checkedIcon.isSelected)
    RunConfig.setSearchAdviceUserOperateOpen(checkedIcon.isSelected)
    if (!checkedIcon.isSelected) {
      candidateView.sceneSearchAdvice.hideCandidateView()
    }
    LogAgent.collectOpLog(
      "FT12010",
      mapOf("d_switch_click" to if (checkedIcon.isSelected) "1" else "0")
    )
  }
}
