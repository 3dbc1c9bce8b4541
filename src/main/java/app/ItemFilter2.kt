package app

/**
 * Decides per menu item whether it is accepted.
 */
interface ItemFilter2 {
    fun accept(item: MenuItem2): Boolean
}
