/*
 * Finds the FrameLayout with id fl_seach_edit in the owner's baseView; baseView must already be
 * set, or the !! check throws.
 */
package app

import android.widget.FrameLayout

internal class SearchEditContainerFinder(private val owner: AiSearchPanel2) : () -> FrameLayout {
    override fun invoke(): FrameLayout {
        return findContainer()
    }

    internal fun findContainer(): FrameLayout {
        return owner.baseView!!.findViewById<FrameLayout>(R.id.fl_seach_edit)
    }
}
