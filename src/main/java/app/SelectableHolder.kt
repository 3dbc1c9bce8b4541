package app

/**
 * A list holder that shows a picture which can be highlighted: it is told the highlighted size
 * when bound and stops its animation when recycled.
 */
interface SelectableHolder {

    fun setItemSize(size: Int)

    fun stopGif()
}
