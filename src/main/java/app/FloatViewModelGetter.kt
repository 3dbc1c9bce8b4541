/*
 * Function object that, on each invoke, looks up the FloatKeyboardViewModel2 bound to the given
 * service through ViewModelGetter, so callers can defer the lookup.
 */
package app

import com.iflytek.inputmethod.kms.ViewModelGetter

class FloatViewModelGetter(private val service: FloatKeyboardService) : () -> FloatKeyboardViewModel2 {

    override fun invoke(): FloatKeyboardViewModel2 {
        return getViewModel()
    }

    private fun getViewModel(): FloatKeyboardViewModel2 {
        return ViewModelGetter.getViewModel(service, FloatKeyboardViewModel2::class.java)
    }
}
