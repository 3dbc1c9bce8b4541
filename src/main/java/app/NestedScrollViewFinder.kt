/*
 * Finds the SearchNestedScrollView with id nested_scroll_view in the owner's baseView; baseView
 * must be non-null when this is invoked, or the !! check throws.
 */
package app

import com.iflytek.inputmethod.smartassistant.widget.SearchNestedScrollView

internal class NestedScrollViewFinder(private val owner: AiSearchPanel2) : () -> SearchNestedScrollView {
    override fun invoke(): SearchNestedScrollView {
        return findNestedScrollView()
    }

    internal fun findNestedScrollView(): SearchNestedScrollView {
        return owner.baseView!!.findViewById<SearchNestedScrollView>(R.id.nested_scroll_view)
    }
}
