package app

import android.arch.lifecycle.Observer
import com.iflytek.inputmethod.common.util.CombinedLiveData

/**
 * Observer for the first LiveData in CombinedLiveData.
 */
class CombinedLiveDataFirstObserver<T>(
    private val combined: CombinedLiveData
) : Observer<Any> {
    /**
     * Emits only after the second source has also changed once; from then on every change emits
     * the latest pair.
     */
    override fun onChanged(data: Any?) {
        combined.data1 = data
        combined.data1Changed = true
        if (combined.data2Changed) {
            combined.setValue(Pair(combined.data1, combined.data2))
        }
    }
}
