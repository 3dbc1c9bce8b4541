/*
 * Posted show step: clears the pending-show flag and, unless dismissed is set, stamps startTime
 * and shows the indicator.
 */
package app

import android.view.View
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

class LoadingShowRunnable(
    private val indicator: LoadingIndicatorView
) : Runnable {

    override fun run() {
        indicator.postedShow = false
        if (!indicator.dismissed) {
            indicator.startTime = System.currentTimeMillis()
            indicator.setVisibility(View.VISIBLE)
        }
    }
}
