/*
 * Finds the recycler_view_youmaylike RecyclerView in the owner's baseView, which must be set
 * before this is invoked, or !! throws.
 */
package app

import android.support.v7.widget.RecyclerView

internal class YouMayLikeRecyclerFinder(private val owner: AiSearchPanel) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return findRecyclerView()
    }

    private fun findRecyclerView(): RecyclerView {
        return owner.baseView!!.findViewById<RecyclerView>(R.id.recycler_view_youmaylike)
    }
}
