/*
 * Finds the recycler_view RecyclerView in the owner's baseView, which must be inflated and
 * assigned before this is invoked.
 */
package app

import android.support.v7.widget.RecyclerView

internal class RecyclerViewFinder(private val owner: AiSearchPanel2) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return findRecyclerView()
    }

    internal fun findRecyclerView(): RecyclerView {
        return owner.baseView!!.findViewById<RecyclerView>(R.id.recycler_view)
    }
}
