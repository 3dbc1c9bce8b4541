package app

/**
 * Applies what the keyboard knows about a key to the key itself.
 */
object KeyboardStat {

    /**
     * The menu key's drawable was given its custom menu item: the key sends that item's key code
     * in place of the one it had, and is drawn again. Without an item the key stays as it is.
     */
    @JvmStatic
    fun applyMenuItem(key: AnchorView, landscape: Boolean) {
        val info = key.menuPair?.second?.mCustomMenuInfo ?: return
        val itemData = info.itemData ?: return
        if (itemData.mKeyCode != 0) {
            key.setKeyAction(0, KeyAction(itemData.mKeyCode))
        }
        key.invalidate()
    }
}
