/*
 * Runnable that sets the container's switch layout to GONE; the !! throws if getSwitchLayout
 * returns null when it runs.
 */
package app

import android.view.View
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView

class FloatLayoutHideTask(private val containerView: FloatContainerView) : Runnable {

    override fun run() {
        val switchLayout = FloatContainerView.getSwitchLayout(containerView)!!
        switchLayout.visibility = View.GONE
    }
}
