/*
 * Passes each secondary layout state to switchToMenuPanelFragment with true, so it acts only at
 * size level 2.
 */
package app

import androidx.lifecycle.Observer

internal class LandscapeMenuPanelObserver(val owner: KeyboardSeparateService) :
    Observer<LayoutState> {
    override fun onChanged(value: LayoutState) {
        handleMenuPanelEnd(value)
    }

    private inline fun handleMenuPanelEnd(layoutState: LayoutState) {
        owner.switchToMenuPanelFragment(layoutState, true)
    }
}
