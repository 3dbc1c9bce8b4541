/*
 * Looks up the empty_view TextView in the owner's inflated baseView, which must already be set, or
 * the !! check throws.
 */
package app

import android.widget.TextView

internal class BusinessEmptyViewFinder(private val owner: AiSearchPanel) : () -> TextView {
    override fun invoke(): TextView {
        return findEmptyView()
    }

    private fun findEmptyView(): TextView {
        return owner.baseView!!.findViewById<TextView>(R.id.empty_view)
    }
}
