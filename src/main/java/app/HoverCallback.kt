/*
 * Handles the touch-exploration check result. Only when exploration is enabled does it post a
 * TalkbackHoverRunnable through the owner's handler, created on the main looper if absent. A false
 * result does nothing.
 */
package app

import android.os.Handler
import android.os.Looper

import com.iflytek.inputmethod.input.manager.ITalkbackManager
import com.iflytek.inputmethod.input.mode.InputMode

internal class HoverCallback(
    val owner: InputViewFragment,
    val mode: InputMode,
    val talkback: ITalkbackManager,
) : TouchExploreChecker.Callback {
    
    override fun onChecked(isTouchExploreEnabled: Boolean) {
        if (isTouchExploreEnabled) {
            if (owner.handler == null) {
                owner.handler = Handler(Looper.getMainLooper())
            }
            owner.handler!!.post(TalkbackHoverRunnable(this, isTouchExploreEnabled))
        }
    }
}
