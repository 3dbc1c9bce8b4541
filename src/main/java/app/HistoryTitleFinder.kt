/*
 * Finds history_title_view in the owner's baseView; baseView must be assigned first, or the !!
 * check throws.
 */
package app

import android.widget.TextView

internal class HistoryTitleFinder(private val owner: AiSearchPanel2) : () -> TextView {
    override fun invoke(): TextView {
        return findTitleView()
    }

    internal fun findTitleView(): TextView {
        return owner.baseView!!.findViewById<TextView>(R.id.history_title_view)
    }
}
