/*
 * Gives the pager adapter the owner's current page index, or null while no pager exists.
 */
package app

class GifPagerIndexProvider (private val owner: GifController) : PanelPagerAdapter.PositionProvider {
  override fun getPosition(): Int? {
    val pager = GifController.getPager(owner)
    return pager?.currentItem
  }
}
