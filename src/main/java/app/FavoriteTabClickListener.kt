/*
 * Switches the owner panel to its favorite tab, index 1, when the favorite header is clicked.
 */
package app

import android.view.View

internal class FavoriteTabClickListener(
    private val owner: RecentFavoritePanel

) : View.OnClickListener {

    override fun onClick(
        view: View?
    ) {
        owner.selectTabAt(
            RecentFavoritePanel.TAB_INDEX_FAVORITE
        )
    }
}
