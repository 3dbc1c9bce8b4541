/*
 * Per-keyboard holder that carries the input callback from GameKeyboardManager to
 * GameKeyboardFragment. It keeps the presenter as its listener, so later resumes and recycle reach
 * the same presenter; onCleared drops both references.
 */
package app

import androidx.lifecycle.ViewModel

class GameKeyboardViewModel: ViewModel() {
    private var callback: GameInputCallback? = null
    private var listener: GameKeyboardListener? = null

    fun getCallback(): GameInputCallback? {
        return callback
    }

    fun setCallback(callback: GameInputCallback?) {
        this.callback = callback
    }

    fun setListener(listener: GameKeyboardListener?) {
        this.listener = listener
    }

    fun getListener(): GameKeyboardListener? {
        return listener
    }

    override fun onCleared() {
        super.onCleared()

        callback = null
        listener = null
    }
}
