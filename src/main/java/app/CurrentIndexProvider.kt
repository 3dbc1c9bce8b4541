/*
 * Gives the pager adapter the index of the page the panel's pager now shows, or null while the
 * pager has not been inflated.
 */
package app

class CurrentIndexProvider(

    private val owner: RecentFavoritePanel

) : PanelPagerAdapter.PositionProvider {

    override fun getPosition(): Int? {
        return owner.contentPager?.currentItem
    }
}
