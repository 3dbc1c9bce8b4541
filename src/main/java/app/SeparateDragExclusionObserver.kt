/*
 * Recomputes the drag helper's exclusion rects on each dismiss emission, whatever the value, and
 * needs viewHolder already set.
 */
package app

import androidx.lifecycle.Observer

internal class SeparateDragExclusionObserver(val owner: KeyboardSeparateService) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        toggleSeparateDrag(value)
    }

    private inline fun toggleSeparateDrag(dragEnable: Boolean) {
        owner.viewHolder!!.separateFrameLayout.separateDragHelper.updateExclusionRects()
    }
}
