/*
 * Flips the checkbox icon and records that the user changed the sentence-associate option.
 */
package app

import android.view.View
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings

internal class SentenceAssociateToggleListener(private val holder: SentenceAssociateSettingDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.checkedIcon.isSelected = !holder.checkedIcon.isSelected
        RunConfig.setSAUserOperateChange(true)
        // Stores the value read from Settings, not the icon's new selected state.
        RunConfig.setSAUserOperateOpen(Settings.isSentenceAssociateEnable())
    }
}
