/*
 * Predicate true for tabs whose groupType is "6", the type that DoutuCollectionListener gives to
 * collection tabs.
 */
package app

object DoutuTypeFilter : (GroupItem) -> Boolean {
    override fun invoke(tab: GroupItem): Boolean {
        return this.isDoutuType(tab)
    }

    fun isDoutuType(tab: GroupItem): Boolean {
        return tab.groupType == "6"
    }
}
