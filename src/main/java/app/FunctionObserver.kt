/*
 * Adapts a Kotlin lambda to a LiveData Observer by forwarding each changed value to it.
 */
package app

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(o: T) {
        callback(o)
    }
}
