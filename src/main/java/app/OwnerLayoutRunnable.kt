/*
 * Reassigns the posted params to the listener's ImageView so the new size applies.
 */
package app

import android.view.ViewGroup

internal class OwnerLayoutRunnable(val owner: OwnerLayoutListener, val layoutParams: ViewGroup.LayoutParams) : Runnable {
    override fun run() {
        owner.imageView.layoutParams = layoutParams
    }
}
