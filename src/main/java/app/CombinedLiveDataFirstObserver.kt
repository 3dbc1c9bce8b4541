/*
 * Stores each first-source value in data1 and marks data1Changed; a Pair of both current values is
 * sent via setValue only while data2Changed is true.
 */
package app

import android.arch.lifecycle.Observer
import com.iflytek.inputmethod.common.util.CombinedLiveData

/**
 * Observer for the first LiveData in CombinedLiveData.
 */
class CombinedLiveDataFirstObserver<ONE, TWO>(
    private val combined: CombinedLiveData<ONE, TWO>
) : Observer<ONE> {
    override fun onChanged(data: ONE?) {
        combined.data1 = data
        combined.data1Changed = true
        if (combined.data2Changed) {
            @Suppress("UNCHECKED_CAST")
            combined.setValue(Pair(combined.data1 as ONE, combined.data2 as TWO))
        }
    }
}
