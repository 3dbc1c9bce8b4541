/*
 * Supplies a new MutableLiveData of MainColors, with no value set, each time it is invoked.
 */
package app

import androidx.lifecycle.MutableLiveData
import com.iflytek.inputmethod.depend.input.color.MainColors

internal object MainColorsLiveDataFactory : () -> MutableLiveData<MainColors> {
    override fun invoke(): MutableLiveData<MainColors> = MutableLiveData()
}
