/*
 * Finds the SearchNestedScrollView with id nested_scroll_view in the owner's baseView; baseView
 * must be non-null when this is invoked, or the !! check throws.
 */
package app

import com.iflytek.inputmethod.smartassistant.widget.SearchNestedScrollView

internal class BusinessNestedScrollFinder(private val owner: AiSearchPanel) : () -> SearchNestedScrollView {
    override fun invoke(): SearchNestedScrollView {
        return findNestedScrollView()
    }

    private fun findNestedScrollView(): SearchNestedScrollView {
        return owner.baseView!!.findViewById<SearchNestedScrollView>(R.id.nested_scroll_view)
    }
}
