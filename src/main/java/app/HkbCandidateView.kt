package app

import android.view.View

import com.iflytek.inputmethod.imecore.api.focus.InputFocus
import com.iflytek.inputmethod.input.mode.InputMode

/**
 * Contract for the candidate UI. HkbCandidateFocus answers focus queries only while isShowing()
 * returns true.
 */
interface HkbCandidateView {
    val inputFocus: InputFocus
    fun isShowing(): Boolean
    fun release()
    fun dismiss()
    fun updatePosition(x: Float, y: Float, z: Float)
    fun onInputDataChanged(flags: Long, data: Any?)
    fun onInputModeChanged(flags: Long, inputMode: InputMode)
    fun showAtRatio(host: View, ratio: FloatArray)
}
