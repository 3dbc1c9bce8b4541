/*
 * Publishes the primary and secondary layout holders as separate LiveData streams for observers.
 */
package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LayoutViewModel : ViewModel() {
    val primaryLayoutLiveData = MutableLiveData<LayoutHolder>()
    val secondaryLayoutLiveData = MutableLiveData<LayoutHolder>()
}
