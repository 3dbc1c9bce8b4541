/*
 * Passes only when the trigger holds and the owner can show, and ignores preCheck; canShow is
 * skipped once the trigger fails.
 */
package app

internal class SlideCondition(
    private val trigger: CompositeCondition,
    private val guide: BackspaceGuideFactory
) : GuideShowCondition {
    override fun check(preCheck: Boolean): Boolean {
        return trigger.check() && BackspaceLeftSlidClearGuideB.canShow(guide.owner)
    }
}
