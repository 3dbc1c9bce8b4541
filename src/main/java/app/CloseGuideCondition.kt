/*
 * Lets the guide show only when the composite condition and shouldShow both pass.
 */
package app

class CloseGuideCondition(private val checker: CompositeCondition, private val factory: CloseGuideFactory) : GuideShowCondition {
    override fun check(force: Boolean): Boolean {
        return checker.isSatisfied() && factory.guide.shouldShow()
    }
}
