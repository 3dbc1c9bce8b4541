/*
 * Supplies a new, empty MutableLiveData that holds BooleanArray adjust flags.
 */
package app

import androidx.lifecycle.MutableLiveData

internal object AdjustEnabledLiveDataFactory {
    fun createAdjustEnabledLiveData(): MutableLiveData<BooleanArray> {
        return MutableLiveData()
    }
}
