/*
 * Re-applies the display container's colors from the first two entries of each observed position
 * array, which must hold at least two elements.
 */
package app

import androidx.lifecycle.Observer

class PositionObserver(private val viewHolder: InputFragmentViewHolder) : Observer<IntArray> {

    override fun onChanged(t: IntArray) {
        onPositionChanged(t)
    }

    fun onPositionChanged(position: IntArray) {
        viewHolder.displayContainer.styleApplier.applyColors(position[0], position[1], false)
    }
}
