/*
 * Toggles the stored key_switch_doutu_synthetic flag on each click, reading it fresh every time.
 * It then mirrors the new value onto the panel's checkbox when that checkbox exists.
 */
package app

import android.view.View
import android.widget.CheckBox
import com.iflytek.inputmethod.depend.config.settings.Settings

class DoutuSwitchClickListener(private val myDecorator: ChatHelperPanel) : View.OnClickListener {
    override fun onClick(v: View?) {
        val isOpen: Boolean = Settings.getBoolean(
            "key_switch_doutu_synthetic", false
        )
        Settings.setBoolean("key_switch_doutu_synthetic", !isOpen)
        doutuSwitch?.setChecked(!isOpen)
    }

    private val doutuSwitch: CheckBox?
        get() = ChatHelperPanel.getDoutuSwitch(myDecorator)
}
