/*
 * Posted hide step: clears the pending-hide flag, resets startTime to -1 and hides the indicator.
 */
package app

import android.view.View
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

class LoadingHideRunnable(
    private val indicator: LoadingIndicatorView
) : Runnable {
    override fun run() {
        indicator.postedHide = false
        indicator.startTime = -1L
        indicator.setVisibility(View.GONE)
    }
}
