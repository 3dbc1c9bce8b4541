package app

import android.view.ViewGroup

internal class OwnerLayoutRunnable(val owner2: OwnerLayoutListener, val layoutParams2: ViewGroup.LayoutParams) : Runnable {
    override fun run() {
        // Reassigning the same params object makes the view request a new layout with the size set
        // earlier.
        owner2.imageView.layoutParams = layoutParams2
    }
}
