/*
 * Extension helpers for DelegatingFragment and MutableLiveData. View models come through
 * ViewModelGetter, either from the fragment or from its keyboard. An observer can be registered
 * forever, with a record kept in the fragment's mHashMap, or bound to a lifecycle owner through
 * LiveEventObserver.
 */
package app

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.iflytek.inputmethod.common.lifecycle.LiveEventObserver
import com.iflytek.inputmethod.kms.ViewModelGetter

fun <T : ViewModel> DelegatingFragment.obtainViewModel(
        modelClz: Class<T>
): T {
    val viewModel = ViewModelGetter.getViewModel(this, modelClz)
    return viewModel
}

/**
 * Observer 记录在 observerRemoveHolder 中，需手动移除
 */
fun <T> MutableLiveData<T>.observeForever2(
    observerRemoveHolder: DelegatingFragment, observer: Observer<T>
) {
    observeForever(observer)
    // The map is keyed by observer and points to this LiveData, so registering the same observer
    // again replaces its entry.
    observerRemoveHolder.mHashMap[observer] = this
}

fun <T> MutableLiveData<T>.observe2(owner: LifecycleOwner,
    observer: Observer<T>) {
    LiveEventObserver.bind(this, owner, observer)
}

fun <T : ViewModel> DelegatingFragment.obtainKeyboardViewModel(
    modelClz: Class<T>
): T? {
    // Returns null when the fragment has no keyboard.
    return keyboard?.let { ViewModelGetter.getViewModel(it, modelClz) }
}
