/*
 * Forwards each observed MainColors value to the container view's applyMainColors; when the
 * container view is null, every update is dropped.
 */
package app

import androidx.lifecycle.Observer
import com.iflytek.inputmethod.depend.input.color.MainColors
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView

class FloatColorObserver<T>(private val containerView: FloatContainerView?) : Observer<MainColors> {

    override fun onChanged(colors: MainColors) {
        applyColors(colors)
    }

    private fun applyColors(colors: MainColors) {
        containerView?.applyMainColors(colors)
    }
}
