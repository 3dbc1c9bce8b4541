/*
 * Copies the observed view's new width and height into an ImageView's layout params whenever its
 * bounds change, and defers the reassignment through the service's handler.
 */
package app

import android.view.View
import android.widget.ImageView

/**
 * 跟随owner的size变化
 */
internal class OwnerLayoutListener(val owner: KeyboardSeparateService, val imageView: ImageView) :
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
        // Calls where no edge moved return early.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return
        val layoutParams = imageView.layoutParams
        layoutParams.width = right - left
        layoutParams.height = bottom - top
        // The params object is edited in place at once, and the posted runnable reassigns it later
        // so the image picks up the size. For example, bounds 0 to 540 by 0 to 300 give 540 by
        // 300.
        owner.handler.post(OwnerLayoutRunnable(this,layoutParams))
    }
}
