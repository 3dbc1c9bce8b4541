/*
 * Stores each second-source value in data2 and marks data2Changed; a Pair of both current values
 * is sent via setValue only while data1Changed is true.
 */
package app

import android.arch.lifecycle.Observer
import com.iflytek.inputmethod.common.util.CombinedLiveData

/**
 * Observer for the second LiveData in CombinedLiveData.
 */
class CombinedLiveDataSecondObserver<ONE, TWO>(
    private val combined: CombinedLiveData<ONE, TWO>
) : Observer<TWO> {
    override fun onChanged(data: TWO?) {
        combined.data2 = data
        combined.data2Changed = true
        if (combined.data1Changed) {
            @Suppress("UNCHECKED_CAST")
            combined.setValue(Pair(combined.data1 as ONE, combined.data2 as TWO))
        }
    }
}
