/*
 * Lets a lifecycle owner observe LiveData with a lambda, bound to the owner's lifecycle.
 */
package app

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

public fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T) -> Unit) {
    liveData.observe(this, FunctionObserver(body))
}
