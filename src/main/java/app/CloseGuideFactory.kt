/*
 * Builds the controller named sentence_associate_close_guide and attaches a condition that
 * combines a CompositeCondition with the guide's shouldShow.
 */
package app

class CloseGuideFactory(val guide: SentenceAssociateCloseGuide) {
    fun createGuide(): GuideController2 {
        val comp = GuideController2("sentence_associate_close_guide")
        comp.setCondition(CloseGuideCondition(CompositeCondition(guide.mGuideManager, DefaultGuideStrategy()), this))
        return comp
    }
}
