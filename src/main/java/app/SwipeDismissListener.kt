/*
 * Sums the vertical drag distance of each gesture and dismisses the popup when it exceeds 15% of
 * the container height.
 */
package app

import com.iflytek.inputmethod.smartassistant.display.view.postcomment.imageviewer.VerticalSwipeContainer

class SwipeDismissListener internal constructor(private val owner: ImageViewerPopup) : VerticalSwipeContainer.OnSwipeListener {

    private var totalYValue = 0f

    override fun onDragStart() {
        totalYValue = 0f
    }


    override fun onDragMove(dx: Float, dy: Float) {
        totalYValue += dy
    }

    override fun onDragEnd() {
        // For example, a 2000px container needs a net dy above 300. Opposite movement subtracts
        // from the total.
        if (totalYValue > owner.swipeContainer.height * 0.15f) {
            owner.dismiss()
        }
    }
}
