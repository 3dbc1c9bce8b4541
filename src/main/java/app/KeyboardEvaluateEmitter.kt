/*
 * Turns keyboard evaluation requests into updateKeyboard calls on the keyboard manager service.
 * The form with no argument passes a null bundle, and the Int form puts the action under the
 * "emit_action" key.
 */
package app

import android.os.Bundle
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter
import com.iflytek.inputmethod.kms.KeyboardManagerService

class KeyboardEvaluateEmitter(private val kms: KeyboardManagerService) : IKeyboardEvaluateEmitter {

    override fun emit() {
        emit(null)
    }

    override fun emit(action: Int) {
        val bundle = Bundle()
        bundle.putInt("emit_action", action)
        emit(bundle)
    }

    override fun emit(params: Bundle?) {
        kms.updateKeyboard(params)
    }
}
