/*
 * Show condition for the guide: the composite frequency condition must pass before isGuideNeeded
 * runs. The argument is ignored.
 */
package app

internal class GuideCondition(
    private val frequencyCondition: CompositeCondition,
    private val owner: CustomSymbolGuide
) : GuideShowCondition {

    override fun check(value: Boolean): Boolean {
        return frequencyCondition.isSatisfied() && owner.isGuideNeeded()
    }
}
