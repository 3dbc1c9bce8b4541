/*
 * Forwards input-method lifecycle callbacks to the smart assistant as numeric event codes through
 * handle(code, 0, payload). Each override runs the base implementation, then sends its own code.
 * Start-input events send a pooled Bundle holding the EditorInfo and restart flag, configuration
 * changes send the Configuration, and the other forwarded events send no payload.
 */
package app

import android.content.res.Configuration
import android.view.inputmethod.EditorInfo

import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle

class ImeLifecycleListener2(private val smartAssistant: ISmartAssistant) : AbsImeLifecycle() {

    override fun onShowInputRequested(flags: Int, configChange: Boolean, inputViewShown: Boolean) {
        super.onShowInputRequested(flags, configChange, inputViewShown)
        // The event is sent only when the input view is already shown. A show request while the
        // view is hidden forwards nothing.
        if (inputViewShown) {
            smartAssistant.handle(5, 0, null)
        }
    }

    override fun onStartInput(editorInfo: EditorInfo?, restarting: Boolean) {
        super.onStartInput(editorInfo, restarting)
        // onStartInput and onStartInputView build identical payloads under the same keys and
        // differ only in the event code (16 versus 3), so the receiver tells them apart by code
        // alone. A null editorInfo is stored as is.
        val bundle = BundleObjectPool.obtain()
        bundle.putParcelable("START_INPUT_PARCELABLE_EDITINFO", editorInfo)
        bundle.putBoolean("START_INPUT_BOOLEAN_RESTART", restarting)
        smartAssistant.handle(16, 0, bundle)
    }

    override fun onStartInputView(editorInfo: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(editorInfo, restarting)
        val bundle = BundleObjectPool.obtain()
        bundle.putParcelable("START_INPUT_PARCELABLE_EDITINFO", editorInfo)
        bundle.putBoolean("START_INPUT_BOOLEAN_RESTART", restarting)
        smartAssistant.handle(3, 0, bundle)
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
        smartAssistant.handle(4, 0, null)
    }

    /**
     * Unlike the other overrides, this one sends nothing to the assistant.
     */
    override fun onWindowHidden() {
        super.onWindowHidden()
    }

    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int, candidatesStart: Int, candidatesEnd: Int) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        // No offsets are passed, so the assistant learns only that the selection changed, not
        // where it is.
        smartAssistant.handle(9, 0, null)
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        // The payload is obtained before the base call runs, then filled with the possibly null
        // Configuration under its own key.
        val bundle = BundleObjectPool.obtain()
        super.onConfigurationChanged(configuration)
        bundle.putParcelable("CONFIGURATION_CHANGED_PARCELABLE_CONFIGURATION", configuration)
        smartAssistant.handle(8, 0, bundle)
    }
}
