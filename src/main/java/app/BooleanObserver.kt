package app

import androidx.lifecycle.Observer

class BooleanObserver(private val viewHolder: InputFragmentViewHolder) : Observer<Any> {

    override fun onChanged(t: Any?) {
        // The value must be a non-null Boolean; anything else fails this cast.
        onValueChanged(t as Boolean)
    }

    fun onValueChanged(b: Boolean) {
        val maskView = viewHolder.displayContainer.getKeyboardArea().getMaskView()
        maskView.setMaskVisible(b)
    }
}
