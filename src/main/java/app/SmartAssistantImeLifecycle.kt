package app

import android.view.inputmethod.EditorInfo
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle

/**
 * Ties the smart assistant to the input method's life: its handlers start when an input view
 * starts, stop when it finishes, and are released when the input method goes.
 */
class SmartAssistantImeLifecycle(private val smartAssistant: ISmartAssistant) : AbsImeLifecycle() {

    override fun onStartInputView(editorInfo: EditorInfo?, restarting: Boolean) {
        smartAssistant.onShow()
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        smartAssistant.onDismiss()
    }

    override fun onDestroy() {
        smartAssistant.onDestroy()
    }
}
