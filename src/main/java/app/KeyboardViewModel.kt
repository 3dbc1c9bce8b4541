package app

import androidx.lifecycle.MutableLiveData
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.input.view.params.InputViewInject
import com.iflytek.inputmethod.keyboard.base.vm.BaseViewModel

/**
 * The input method's keyboard view model (ime scope): it carries the keyboard's scale data to the
 * input view fragments, and holds the key dispatcher that ImeManager2 hands it on create.
 */
class KeyboardViewModel : BaseViewModel() {
    val keyboardDataLiveData: MutableLiveData<InputScaleParams?> = MutableLiveData()
    var inputController: InputKeyDispatcher? = null

    /** The input view's injector, which takes the views the smart-line show manager animates in. */
    fun getKbViewShowManager(): InputViewInject =
        FIGI.getBundleContext().getServiceSync(InputViewInject::class.java.name) as InputViewInject
}
