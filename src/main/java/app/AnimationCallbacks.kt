package app

import android.os.Bundle

/**
 * Told when the views over the composing line come and go (the AI button, the search candidates,
 * a popup view), so the line can animate to make room.
 */
interface AnimationCallbacks {

    fun onAiButtonShow(extras: Bundle?)

    fun onAiButtonDismiss()

    fun onSearchShow()

    fun onSearchDismiss()

    fun onPopupViewShown()
}
