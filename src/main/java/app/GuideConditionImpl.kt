/*
 * Passes only when the mode condition holds and then guide.shouldShow() agrees; lastShownStatus is
 * unused.
 */
package app

internal class GuideConditionImpl(private val modeCondition: CompositeCondition, private val guide: SlideCursorMoveGuide2) : GuideShowCondition {
    override fun check(lastShownStatus: Boolean): Boolean {
        return modeCondition.check() && guide.shouldShow()
    }
}
