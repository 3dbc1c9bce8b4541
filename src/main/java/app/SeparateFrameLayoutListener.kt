package app

import android.view.View

/**
 * Hands the split keyboard's drag model the halves' distance from the bottom of the frame each
 * time the frame is laid out, so a drag is measured from where the keyboard stands.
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
        val holder = owner.viewHolder ?: return
        val halvesBottom = maxOf(holder.separateContainerStart.bottom, holder.separateContainerEnd.bottom)
        owner.separateDragViewModel.setBottomMargin(maxOf(0, v.height - halvesBottom))
    }
}
