/*
 * Transform that turns a menu panel item into its item id as text, for joinToString.
 */
package app

object ItemIdToStringFunction : (MenuPanelItem) -> String {
    override fun invoke(n: MenuPanelItem): String {
        return n.getItemId().toString()
    }
}
