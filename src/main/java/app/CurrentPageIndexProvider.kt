/*
 * Gives the pager adapter the current page index of the controller's view pager, or null when the
 * controller has no pager.
 */
package app

import com.iflytek.inputmethod.input.view.display.expression.base.view.SlideableViewPager

class CurrentPageIndexProvider(
    val panel: DoutuController,
) : PanelPagerAdapter.PositionProvider {
    override fun getPosition(): Int? {
        val pager: SlideableViewPager? = panel.getViewPagerOf()
        return pager?.currentItem
    }
}
