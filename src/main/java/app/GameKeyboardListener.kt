package app

/**
 * Set on the game keyboard's view model by the fragment's presenter; released when the keyboard
 * is recycled.
 */
interface GameKeyboardListener {
    fun release()
}
