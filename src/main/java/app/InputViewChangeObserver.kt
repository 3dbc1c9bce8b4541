/*
 * Hands each non-null input view reported to this observer to HcrViewModel.updateInputView; null
 * reports are ignored.
 */
package app

import android.view.View
import com.iflytek.inputmethod.depend.input.view.InputViewObserver
import com.iflytek.inputmethod.keyboard.normal.InputView

class InputViewChangeObserver(private val hcrViewModel: HcrViewModel) : InputViewObserver() {
    override fun onInputViewChanged(inputView: View?) {
        super.onInputViewChanged(inputView)
        if (inputView != null) {
            hcrViewModel.updateInputView(inputView as InputView)
        }
    }
}
