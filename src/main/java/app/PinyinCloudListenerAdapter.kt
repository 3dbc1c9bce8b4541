/*
 * Receives input-state callbacks for HcrMistakePopup and writes them into the popup's positioning
 * fields, which the next show() reads. Each body returns Unit.
 */
package app

class PinyinCloudListenerAdapter(private val owner: HcrMistakePopup) : InputStateListener {
    override fun onCandidateSelected(bxKbViewShowManager: BxKbViewShowManager) = Unit.apply {
        owner.kbViewShowManager = bxKbViewShowManager
    }

    override fun onIndexChanged(items: Int) = Unit.apply {
        owner.verticalGap = items
    }

    override fun onReset() = Unit.apply {
        owner.verticalGap = 0
    }

    override fun onModeChanged(ints: Int) = Unit.apply {
        owner.verticalOffset = ints
    }

    override fun onEnabledChanged(booleans: Boolean) = Unit.apply {
        // Dismisses only when the flag is true and the popup is currently showing.
        if (owner.popupWindow.isShowing && booleans) {
            owner.popupWindow.dismiss()
        }
    }
}
