/*
 * Passes the first two flags of each observed Boolean array to the container's
 * updateDragButtonState; an array shorter than two elements throws.
 */
package app

import androidx.lifecycle.Observer
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView

class FloatSizeObserver<T>(private val containerView: FloatContainerView?) : Observer<BooleanArray> {

    override fun onChanged(sizes: BooleanArray) {
        applySizes(sizes)
    }

    private fun applySizes(sizes: BooleanArray) {
        containerView?.updateDragButtonState(sizes[0], sizes[1])
    }
}
