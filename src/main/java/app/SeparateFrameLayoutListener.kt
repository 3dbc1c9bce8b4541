package app

import android.view.View

/**
 * Hands the split keyboard's drag model the frame's distance from the bottom of its container each
 * time the frame is laid out, so a drag is measured from where the keyboard stands at its press.
 */
internal class SeparateFrameLayoutListener(val owner: KeyboardSeparateService) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val container = v.parent as? View ?: return
        owner.separateDragViewModel.setBottomMargin(maxOf(0, container.height - bottom))
    }
}
