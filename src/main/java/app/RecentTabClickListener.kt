/*
 * Switches the owner panel to its recent tab, index 0, when the recent header is clicked.
 */
package app

import android.view.View

internal class RecentTabClickListener(
    private val owner: RecentFavoritePanel

) : View.OnClickListener {

    override fun onClick(
        view: View?
    ) {
        owner.selectTabAt(
            RecentFavoritePanel.TAB_INDEX_RECENT
        )
    }
}
