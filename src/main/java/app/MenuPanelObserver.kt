/*
 * Passes each primary layout state to switchToMenuPanelFragment with false, so it acts only when
 * the size level is not 2.
 */
package app

import androidx.lifecycle.Observer

internal class MenuPanelObserver(val owner: KeyboardSeparateService) :
    Observer<LayoutState> {
    override fun onChanged(value: LayoutState) {
        handleMenuPanel(value)
    }

    private inline fun handleMenuPanel(layoutState: LayoutState) {
        owner.switchToMenuPanelFragment(layoutState, false)
    }
}
