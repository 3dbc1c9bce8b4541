/*
 * Handles two key codes for the slide-cursor guide and always returns false. Code -1045, or code
 * -1363 of type 22 with state -1, calls guideController.onShownChanged(true) when mode 32 reads 0.
 * Any other state of a type-22 -1363 action hides the popup if one exists.
 */
package app

internal class SlideCursorGuideKeyListener(private val guide: SlideCursorMoveGuide2) : BaseKeyActionListener() {
    override fun onKeyAction(keyAction: KeyAction?, extra: Int): Boolean {
        when (keyAction?.code) {
            -1045 -> {
                if (guide.inputMode.getMode(32L) == 0) {
                    guide.guideController.onShownChanged(true)
                }
            }
            -1363 -> {
                if (keyAction.type == 22) {
                    if (keyAction.state == -1) {
                        if (guide.inputMode.getMode(32L) == 0) {
                            guide.guideController.onShownChanged(true)
                        }
                    } else {
                        guide.popup?.hideGuide()
                    }
                }
            }
        }
        return false
    }
}
