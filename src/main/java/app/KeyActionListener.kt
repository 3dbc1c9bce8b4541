/*
 * Handles key actions for the owner reached through the factory: codes 0 and -1358 do nothing,
 * -1357 reports a counted show while sliding is active, and any other code dismisses the popup.
 */
package app

/**
 * Listener for key actions.
 */
internal class KeyActionListener(private val factory: KeyListenerFactory) : BaseKeyActionListener() {
    override fun onKeyAction(keyAction: KeyAction?, editorInfo: Int): Boolean {
        // A null keyAction gives a null code and falls to the dismiss branch.
        when (keyAction?.keyCode) {
            // These keys leave the guide as it is
            0 -> {
            }
            -1358 -> {
            }
            -1357 -> {
                val isSlidingActive: Boolean =
                    BackspaceLeftSlidClearGuideB.getIsSlidActivated(factory.owner)
                if (isSlidingActive) {
                    BackspaceLeftSlidClearGuideB.getGuideDelegate(factory.owner).onShown(true)
                }
            }
            else -> {
                BackspaceLeftSlidClearGuideB.getPopup(factory.owner)?.dismissGuide()
            }
        }
        // Returns false for every key.
        return false
    }
}
