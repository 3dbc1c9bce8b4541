/*
 * Supplies a new, empty MutableLiveData of keyboard layout params, which the view model uses to
 * hold the keyboard's location.
 */
package app

import androidx.lifecycle.MutableLiveData
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView

internal object ColorLiveDataFactory {
    fun createColorLiveData(): MutableLiveData<ImeContainerView.KbdLayoutParams> {
        return MutableLiveData()
    }
}
