/*
 * On every change, whatever the new value, it reruns the owner's view-rule update through the
 * companion helper.
 */
package app

import androidx.lifecycle.Observer

internal class SupportBigBgObserver(private val owner: InputViewRootFragment) : Observer<Boolean> {
    override fun onChanged(supportBigBgStretch: Boolean?) {
        InputViewRootFragment.refreshViewRules(owner)
    }
}
