/*
 * Supplies a new, empty MutableLiveData of Boolean for the window-shown flag.
 */
package app

import androidx.lifecycle.MutableLiveData

internal object WindowShownLiveDataFactory {
    fun createWindowShownLiveData(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
