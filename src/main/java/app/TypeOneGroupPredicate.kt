/*
 * Function object that is true for groups whose groupType is "1".
 */
package app

internal object TypeOneGroupPredicate : (GroupItem) -> Boolean {
    override fun invoke(groupType: GroupItem): Boolean {
        return groupType.groupType == "1"
    }
}
