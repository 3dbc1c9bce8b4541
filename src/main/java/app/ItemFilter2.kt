package app

/**
 * Decides per menu item whether it is accepted.
 */
internal interface ItemFilter2 {
    fun accept(item: MenuItem2): Boolean
}
