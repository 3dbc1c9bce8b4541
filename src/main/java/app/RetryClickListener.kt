/*
 * Forwards a click to the action listener the owning StateView holds at click time, and does
 * nothing if none is set.
 */
package app

import android.view.View

internal class RetryClickListener(
    private val owner: StateView
) : View.OnClickListener {

    override fun onClick(v: View) {
        val listener = StateView.getActionListener(owner)
        listener?.onAction()
    }
}
