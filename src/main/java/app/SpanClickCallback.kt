package app

/**
 * Told when a correction in the proofread text is tapped; clear is true when the tap cleared
 * every selection at once.
 */
interface SpanClickCallback {
    fun onSpanClick(clear: Boolean)
}
