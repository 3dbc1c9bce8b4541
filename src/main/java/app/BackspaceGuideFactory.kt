/*
 * Each invoke builds a new GuideController2 under a fixed id, with one SlideCondition that
 * combines a CompositeCondition over the owner's guide manager and a default strategy.
 */
package app

internal class BackspaceGuideFactory(val owner: BackspaceLeftSlidClearGuideB) : () -> GuideController2 {
    override fun invoke() = createGuide()

    fun createGuide(): GuideController2 {
        val controller = GuideController2("backspace_left_slid_cleaer_pop_guide_b")
        val trigger =
            CompositeCondition(BackspaceLeftSlidClearGuideB.getGuideManager(owner), DefaultGuideStrategy())
        controller.addCondition(
            SlideCondition(
                trigger,
                this
            )
        )
        return controller
    }
}
