/*
 * Attaches a menu panel fragment and an account entrance fragment, by tag, to one container of a
 * FragmentManager, and removes them again. show records the manager weakly, along with the
 * container id and a visible flag, then calls addFragments. addFragments adds only the tags that
 * are missing, so repeated show calls never duplicate fragments. hide clears that state and
 * removes both tags in one synchronous transaction. returnToLastPanel is independent of this: it
 * asks the input mode service to go back when a mode query returns 9.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.kms.fragment.FragmentManager

import java.lang.ref.WeakReference

class FragmentSwitcher {
    /**
     * Fetched synchronously when the switcher is constructed. If the service is not an
     * InputModeManager, returnToLastPanel silently does nothing.
     */
    private val inputMode: InputMode = FIGI.getBundleContext().getServiceSync(InputMode::class.java.name) as InputMode
    private var visible = false
    /**
     * Held weakly so the switcher does not keep the manager alive. addFragments returns early once
     * it has been collected.
     */
    private var fragmentManagerRef: WeakReference<FragmentManager>? = null
    private var containerId = 0

    fun show(fm: FragmentManager, containerId: Int) {
        this.visible = true
        this.fragmentManagerRef = WeakReference(fm)
        this.containerId = containerId
        addFragments()
    }

    fun hide(fm: FragmentManager) {
        this.visible = false
        this.fragmentManagerRef?.clear()
        this.fragmentManagerRef = null
        // Uses the manager passed in rather than the stored reference, so removal still works
        // after that reference has been cleared.
        val beginTransaction = fm.beginTransaction()
        val menuPanelFragment = fm.findFragmentByTag("MenuPanelFragment")
        if (menuPanelFragment != null) {
            beginTransaction.remove(menuPanelFragment)
        }
        val accountFragment = fm.findFragmentByTag("AccountFragment")
        if (accountFragment != null) {
            beginTransaction.remove(accountFragment)
        }
        beginTransaction.commitNow()
    }

    fun returnToLastPanel() {
        val inputMode = this.inputMode as? InputModeManager ?: return
        // Going back happens only when getMode(8L) returns exactly 9. Any other value leaves the
        // panel unchanged.
        if (inputMode.getMode(8L) == 9) {
            inputMode.returnLastPannel()
        }
    }

    private fun addFragments() {
        // A containerId of 0 means no container was given, so nothing is added.
        if (this.visible && this.containerId != 0) {
            val it = this.fragmentManagerRef?.get() ?: return
            val beginTransaction = it.beginTransaction()
            if (it.findFragmentByTag("MenuPanelFragment") == null) {
                beginTransaction.add(this.containerId, MenuPanelFragment(), "MenuPanelFragment")
            }
            if (it.findFragmentByTag("AccountFragment") == null) {
                beginTransaction.add(this.containerId, AccountEntranceFragment(), "AccountFragment")
            }
            // Both adds run in one transaction. Allowing state loss keeps the commit from throwing
            // after the manager's state has been saved.
            beginTransaction.commitNowAllowingStateLoss()
        }
    }
}
