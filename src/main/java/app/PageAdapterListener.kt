/*
 * Tapping any page image closes the whole viewer popup.
 */
package app

class PageAdapterListener internal constructor(private val owner: ImageViewerPopup) : ImageViewerPagerAdapter.OnImageClickListener {

    override fun onImageClick(position: Int) {
        owner.dismiss()
    }
}
