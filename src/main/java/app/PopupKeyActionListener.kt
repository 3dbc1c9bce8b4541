/*
 * Reacts to key actions while the breath guide shows. Two key codes dismiss the guide, and a third
 * stops its animation.
 */
package app

import android.widget.PopupWindow

class PopupKeyActionListener(private val owner: SpaceKeyBreathGuideView, private val popupWindow: PopupWindow) :
        BaseKeyActionListener() {

    override fun onKeyAction(keyAction: KeyAction, responseAction: Int): Boolean {
        when {
            keyAction.keyCode == -1071 -> owner.dismiss()
            keyAction.keyCode == -1360 -> {
                // Errors from updating the popup are ignored, so the animation is still cleared.
                try {
                    popupWindow.update(0, 0)
                } catch (ex: Exception) {
                }

                owner.clearAnimationAndRelease()
            }
            keyAction.keyCode == -1361 -> owner.dismiss()
            else -> {
            }
        }
        // Every branch falls through to here, so this always returns false.
        return false
    }
}
