/*
 * Supplies a new, empty MutableLiveData of Int, which holds the keyboard's alpha.
 */
package app

import androidx.lifecycle.MutableLiveData

internal object FloatAlphaLiveDataFactory {
    fun createAlphaLiveData(): MutableLiveData<Int> {
        return MutableLiveData()
    }
}
