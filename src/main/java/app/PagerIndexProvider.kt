/*
 * Reports the panel pager's current item, or null when getPager returns null.
 */
package app

class PagerIndexProvider(private val panel: EmojiExpressionPanel) : PanelPagerAdapter.PositionProvider {
    override fun getPosition(): Int? {
        return panel.getPager()?.currentItem
    }
}
