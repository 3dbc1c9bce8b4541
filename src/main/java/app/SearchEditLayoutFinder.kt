/*
 * Looks up the search field's frame layout inside the panel's root view.
 */
package app

import android.widget.FrameLayout

class SearchEditLayoutFinder(val owner: AiSearchPanel) : () -> FrameLayout {
    override fun invoke() = owner.baseView.findViewById<FrameLayout>(R.id.fl_seach_edit)
}
