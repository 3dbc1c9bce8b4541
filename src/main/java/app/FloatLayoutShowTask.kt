/*
 * Runnable that makes the container's switch layout VISIBLE when run; it throws via !! if
 * getSwitchLayout returns null.
 */
package app

import android.view.View
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView

class FloatLayoutShowTask(private val containerView: FloatContainerView) : Runnable {

    override fun run() {
        val switchLayout = FloatContainerView.getSwitchLayout(containerView)!!
        switchLayout.visibility = View.VISIBLE
    }
}
