/*
 * Makes a view follow the observed view's size, editing its params in place and posting their
 * reassignment through the service's handler.
 */
package app

import android.view.View

internal class ViewLayoutListener(val owner: KeyboardSeparateService,val view: View) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Calls with unchanged bounds return early. Otherwise, for example, right 720 minus left 0
        // gives a width of 720.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return
        val layoutParams = view.layoutParams
        layoutParams.width = right - left
        layoutParams.height = bottom - top
        owner.handler.post(ViewLayoutRunnable(this,layoutParams))
    }
}
