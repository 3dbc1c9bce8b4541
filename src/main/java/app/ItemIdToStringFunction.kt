package app

/**
 * Writes only the item ID, so the panel range lists IDs, not names.
 */
object ItemIdToStringFunction : (MenuItem2) -> String {
    override fun invoke(n: MenuItem2): String {
        return n.getItemId().toString()
    }
}
