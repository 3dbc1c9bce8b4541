/*
 * Forwards each page selection to the popup, so its counter and save button follow the visible
 * page.
 */
package app

import android.support.v4.view.ViewPager

class ImageViewerPageChangeListener internal constructor(private val owner: ImageViewerPopup) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        owner.showPage(position)
    }
}
