/*
 * Supplies a new, empty MutableLiveData of Boolean each time it is invoked.
 */
package app

import androidx.lifecycle.MutableLiveData

internal object BoolLiveDataFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
