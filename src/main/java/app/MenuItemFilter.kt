/*
 * A predicate that decides whether a MenuPanelItem is accepted.
 */
package app

interface MenuItemFilter {
    fun accept(item: MenuPanelItem): Boolean
}
