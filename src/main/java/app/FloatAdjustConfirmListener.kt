/*
 * On click, asks the container view's adjust callback to hide the switch layout; when no callback
 * is set, the click is ignored.
 */
package app

import android.view.View
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView

class FloatAdjustConfirmListener(private val containerView: FloatContainerView) : View.OnClickListener {

    override fun onClick(v: View) {
        val callback = containerView.adjustCallback
        if (callback != null) {
            callback.onSwitchLayoutHide()
        }
    }
}
