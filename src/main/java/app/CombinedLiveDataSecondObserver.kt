package app

import android.arch.lifecycle.Observer
import com.iflytek.inputmethod.common.util.CombinedLiveData

/**
 * Observer for the second LiveData in CombinedLiveData.
 */
class CombinedLiveDataSecondObserver<T>(
    private val combined: CombinedLiveData
) : Observer<Any> {
    /**
     * Emits only after the first source has also changed once; from then on every change emits the
     * latest pair.
     */
    override fun onChanged(data: Any?) {
        combined.data2 = data
        combined.data2Changed = true
        if (combined.data1Changed) {
            combined.setValue(Pair(combined.data1, combined.data2))
        }
    }
}
