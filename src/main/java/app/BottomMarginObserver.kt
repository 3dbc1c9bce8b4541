/*
 * Forwards each emitted bottom margin to the service's ImeContainerView, and does nothing while
 * viewHolder is null.
 */
package app

import androidx.lifecycle.Observer

internal class BottomMarginObserver(val owner: KeyboardSeparateService) : Observer<Int> {
    override fun onChanged(value: Int) = applyBottomMargin(value)

    private inline fun applyBottomMargin(bottom: Int) {
        owner.viewHolder?.imeContainerView?.setBottomMargin(bottom)
    }
}
