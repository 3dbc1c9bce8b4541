/*
 * On an entrance tap, logs the tap, sets mode type 68719476736L to sub-mode 1, hides the entrance,
 * resets decoding with control(0), then switches to panel 1.
 */
package app

import android.view.View
import com.iflytek.inputmethod.depend.datacollect.LogAgent

internal class ModelNameEntranceClickListener(
    private val owner: ModelNamesManager
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.smartDecodeService.inputLogCtrl(-2049, 0)
        LogAgent.collectStatLog("1856", 1)
        owner.inputModeManager.setInputMode(68719476736L, 1)
        owner.modelNamesPanel.hideEntrance()
        owner.decodeService.control(0)
        owner.inputModeManager.switchToPannel(1)
    }
}
