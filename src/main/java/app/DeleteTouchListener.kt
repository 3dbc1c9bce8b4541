/*
 * Handles touches on the panel's delete key so that pressing it deletes once and can then
 * auto-repeat. On press it sends one delete key action and posts a delayed message to the panel
 * handler. On release or cancel it resets the panel's initialized and loaded2 flags and removes
 * any pending repeat messages.
 */
package app

import android.view.MotionEvent
import android.view.View

import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration

class DeleteTouchListener(private val panel: EmojiExpressionPanel) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            panel.getThemeCallback().onDeletePressed()
            // Both flags are cleared on press and set again on release or cancel, so they read
            // false only while the key is held.
            panel.initialized = false
            panel.loaded2 = false
            panel.getDeleteView()?.isPressed = true
            val action = KeyAction.create(3, -1007)
            panel.getEnvironment().getKeyActionListener()?.onKeyAction(action)
            // The message code is panel.currentIndex, and it fires after the repeat start timeout;
            // the handler that receives it decides whether repeating begins.
            panel.getHandler().sendEmptyMessageDelayed(panel.currentIndex, GridConfiguration.getRepeatStartTimeout())
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            panel.loaded2 = true
            panel.initialized = true
            panel.getDeleteView()?.isPressed = false
            panel.getHandler().removeMessages(panel.currentIndex)
            // Removing both message codes stops a repeat that has not started yet as well as one
            // already looping.
            panel.getHandler().removeMessages(panel.msgRefresh)
        } else if (event.action == MotionEvent.ACTION_UP) {
            panel.loaded2 = true
            panel.initialized = true
            panel.getDeleteView()?.isPressed = false
            panel.getHandler().removeMessages(panel.currentIndex)
            panel.getHandler().removeMessages(panel.msgRefresh)
        }
        // Returning true for every action keeps the rest of the gesture, including the release,
        // coming to this listener.
        return true
    }
}
