/*
 * Forwards taps on the hint popup to its owner's close callback.
 */
package app

import android.view.View

internal class CloseClickListener(private val owner: HcrMistakePopup) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.closeCallback()
    }
}
