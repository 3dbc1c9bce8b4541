/*
 * Shows or hides Hcr through the owner only when the combined visibility of the input view flips.
 * The shown and hidden events set the owner's viewVisible flag, and every visibility event
 * recomputes the combined state. Window visibility and layout changes also reach
 * composingPinyinCloudManager.
 */
package app

import android.view.View

/**
 * Keeps owner.visibleInWindow equal to the input-view-shown flag AND the view's visibility AND
 * its window visibility.
 */
internal class InputViewVisibilityListener(private val owner: HcrViewModel) : ViewVisibilityListener {

    override fun onInputViewShown(view: View?) {
        owner.viewVisible = true
        // Each handler dereferences the view with !!, so callers must pass a non-null view.
        updateVisibility(view!!)
    }

    override fun onInputViewHidden(view: View?) {
        owner.viewVisible = false
        updateVisibility(view!!)
    }

    override fun onViewVisibilityChanged(view: View?, visibility: Int) {
        updateVisibility(view!!)
    }

    override fun onWindowVisibilityChanged(view: View?, visibility: Int) {
        updateVisibility(view!!)
        // onInputViewStarted runs on every change to VISIBLE, even when the combined state stays
        // the same.
        if (visibility == View.VISIBLE) {
            owner.composingPinyinCloudManager.onInputViewStarted()
        }
    }

    override fun onLayoutChanged(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        owner.composingPinyinCloudManager.updateLocation()
    }

    private fun updateVisibility(view: View) {
        // For example, viewVisible true but window visibility GONE gives false, which hides Hcr if
        // it was showing.
        val viewVisible = owner.viewVisible && view.visibility == View.VISIBLE && view.windowVisibility == View.VISIBLE
        // Comparing first means repeated events do not call showHcr or hideHcr a second time.
        if (owner.visibleInWindow != viewVisible) {
            owner.visibleInWindow = viewVisible
            if (owner.visibleInWindow) {
                owner.showHcr()
            } else {
                owner.hideHcr()
            }
        }
    }
}
