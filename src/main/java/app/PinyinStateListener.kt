/*
 * Receives composing pinyin state events, such as search or smart line show and hide, with
 * optional extras.
 */
package app

import android.os.Bundle

interface PinyinStateListener {

    @Suppress("unused")
    enum class StateEvent {
        SEARCH_SHOW,
        SEARCH_DISMISS,
        EDITWINDOW_DISMISS,
        SMART_LINE_SHOW,
        SMART_LINE_HIDE,
        STOP_ANIMATION,
        UPDATE_LOC,
        SMART_LINE_RESTORE_COLOR,
    }


    fun onStateChanged(e: StateEvent, extra: Bundle?)

    companion object
}
