package app

/**
 * Writes only the item ID, so the panel range lists IDs, not names.
 */
object ItemIdToStringFunction : (AppInfo) -> String {
    override fun invoke(n: AppInfo): String {
        return n.getItemId().toString()
    }
}
