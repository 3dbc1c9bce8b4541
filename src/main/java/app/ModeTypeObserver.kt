/*
 * Forwards each observed mode type unchanged to the fragment's input mode change handling.
 */
package app

import androidx.lifecycle.Observer

/**
 * 键盘模式发生变化的时候监听
 */
class ModeTypeObserver(private val controller: InputViewFragment) : Observer<Long> {
    override fun onChanged(t: Long) {
        onModeTypeChanged(t)
    }

    fun onModeTypeChanged(modeType: Long) {
        InputViewFragment.onInputModeChanged(controller, modeType)
    }
}
