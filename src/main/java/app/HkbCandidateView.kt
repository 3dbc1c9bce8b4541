package app

import android.view.View

import com.iflytek.inputmethod.imecore.api.focus.InputFocus
import com.iflytek.inputmethod.input.mode.InputMode

/**
 * Contract for the candidate UI. HkbCandidateFocus answers focus queries only while isShown()
 * returns true.
 */
interface HkbCandidateView {
    val candidateFocus: InputFocus
    fun isShown(): Boolean
    fun show()
    fun hide()
    fun updateRatios(x: Float, y: Float, cursorWidth: Float)
    fun onDataChanged(type: Long, obj: Any?)
    fun onInputModeChanged(oldMode: Long, newMode: InputMode)
    fun applyPosition(view: View, ratios: FloatArray)
}
