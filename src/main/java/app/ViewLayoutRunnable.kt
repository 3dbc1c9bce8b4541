/*
 * Reassigns the posted params to the listener's view so the new size applies.
 */
package app

import android.view.ViewGroup

internal class ViewLayoutRunnable(val owner3: ViewLayoutListener, val layoutParams3: ViewGroup.LayoutParams) : Runnable {
    override fun run() {
        owner3.view.layoutParams = layoutParams3
    }
}
