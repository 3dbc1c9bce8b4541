/*
 * Finds the recycler_view_business RecyclerView in the owner's baseView, which must be inflated
 * and assigned before this is invoked.
 */
package app

import android.support.v7.widget.RecyclerView

internal class BusinessRecyclerFinder(private val owner: AiSearchPanel) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return findRecyclerView()
    }

    private fun findRecyclerView(): RecyclerView {
        return owner.baseView!!.findViewById<RecyclerView>(R.id.recycler_view_business)
    }
}
