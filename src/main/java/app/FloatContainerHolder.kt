package app

import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView

/**
 * The float keyboard's container while its input view is injected, so the float layout can read
 * where the container stands; null once the views are taken out.
 */
object FloatContainerHolder {

    private var floatContainer: FloatContainerView? = null

    fun setFloatContainer(container: FloatContainerView?) {
        floatContainer = container
    }

    fun getFloatContainer(): FloatContainerView? = floatContainer
}
