package app

/**
 * Told when a text the assistant put into the editor has been committed or replaced: whether it
 * went in, and the cursor position (or length) that resulted.
 */
interface TranslateModeListener {
    fun onResult(success: Boolean, index: Int)
}
