/*
 * Acts only on flag values that have the 8L bit set, then branches on the panel of the current
 * layout. Panel 6 adds the expression fragment, 9 does nothing, and any other removes a visible
 * expression fragment and hides the switcher.
 */
package app

import androidx.lifecycle.Observer
import com.iflytek.inputmethod.depend.input.mode.LayoutType

internal class LayoutFlagObserver(val owner: KeyboardSeparateService) :
    Observer<Long> {
    override fun onChanged(value: Long) = handleLayoutFlags(value)

    private inline fun handleLayoutFlags(layoutFlag: Long) {
        if ((layoutFlag and 8L) != 0L) {
            when (LayoutType.getPannel(owner.viewModel.inputModeManager.layout)) {
                6 -> {
                    owner.addExpFragment()
                }

                9 -> {
                }

                else -> {
                    owner.getSharedState()
                    owner.resetFragmentSwitcher()
                }
            }
        }
    }
}
