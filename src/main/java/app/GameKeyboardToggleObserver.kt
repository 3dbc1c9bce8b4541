/*
 * Reacts to the game keyboard toggle. On first use, it creates the service's
 * FloatKeyboardController and attaches the container view to it. A false value detaches the
 * controller. A true value returns from the float panel and shows the controller on the container.
 */
package app

import androidx.lifecycle.Observer
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView

class GameKeyboardToggleObserver<T>(
    private val service: FloatKeyboardService,
    private val containerView: FloatContainerView?
) : Observer<Boolean> {

    override fun onChanged(enable: Boolean) {
        onViewModeChanged(enable)
    }

    private fun onViewModeChanged(enable: Boolean) {
        if (service.inputSession == null) {
            service.inputSession = FloatKeyboardController(
                service.mKMS.applicationContext,
                service.floatContainerViewModel
            )
            service.inputSession?.attachView(containerView)
        }
        if (!enable) {
            service.inputSession!!.detach()
        } else {
            service.floatContainerViewModel.returnFromFloatPanel()
            // When the toggle is enabled, containerView must be non-null, or the !! throws.
            service.inputSession!!.showOn(containerView!!)
        }
    }
}
