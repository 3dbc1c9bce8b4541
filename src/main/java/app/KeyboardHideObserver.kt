/*
 * Asks the current input session to hide the keyboard on every change, ignoring the value; without
 * a session nothing happens.
 */
package app

import androidx.lifecycle.Observer

class KeyboardHideObserver<T>(private val service: FloatKeyboardService) : Observer<Boolean> {

    override fun onChanged(hide: Boolean) {
        onHideRequested(hide)
    }

    private fun onHideRequested(hide: Boolean) {
        service.inputSession?.hideKeyboard()
    }
}
