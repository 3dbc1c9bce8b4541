/*
 * One-shot layout listener that shows the container's vertical line and separator when an item at
 * either end of the list is only partly on screen. It compares the first and last visible
 * positions with the completely visible ones, then unregisters itself, so the check runs for a
 * single layout pass.
 */
package app

import android.view.View
import android.view.ViewTreeObserver

class ScrollVisibilityListener(private val owner: BarrageAssistantContainer) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Without a layout manager all four positions are 0, so nothing is shown.
        val lastVisible = owner.layoutManager?.findLastVisibleItemPosition() ?: 0
        val firstVisible = owner.layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastComplete = owner.layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        val firstComplete = owner.layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
        // For example, visible items 0 to 5 with only 0 to 4 completely visible means item 5 is
        // cut off, so both views are shown; this listener never hides them.
        if (lastVisible != lastComplete || firstComplete != firstVisible) {
            owner.verticalLine.visibility = View.VISIBLE
            owner.separator.visibility = View.VISIBLE
        }
        // Removal happens whether or not the views were shown.
        owner.contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
