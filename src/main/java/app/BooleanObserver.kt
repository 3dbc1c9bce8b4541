/*
 * Shows or hides the mask in the center slot of the view holder's layout container each time the
 * observed Boolean changes; a null value throws at the cast.
 */
package app

import androidx.lifecycle.Observer

class BooleanObserver(private val viewHolder: InputFragmentViewHolder) : Observer<Boolean> {

    override fun onChanged(t: Boolean?) {
        onValueChanged(t as Boolean)
    }

    fun onValueChanged(visible: Boolean) {
        val maskView = viewHolder.displayContainer.layoutContainer.centerSlot
        maskView.setMaskVisible(visible)
    }
}
