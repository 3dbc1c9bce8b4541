package app

/**
 * What a draggable key reports to its owner: a drag that ended at (x, y) relative to where it
 * began, and the key being shown or hidden.
 */
interface TouchAreaCallback {
    /** A drag begins: the offsets that hitTest then gets are measured from this press. */
    fun onPress()

    /** Returns true when the drag changed the layout. */
    fun hitTest(x: Float, y: Float): Boolean

    fun onVisibilityChanged(visible: Boolean)
}
