/*
 * Singleton function that returns the IME-scoped ComposingViewModel from ViewModelGetter each time
 * it is invoked.
 */
package app

import com.iflytek.inputmethod.kms.ViewModelGetter

object ImeScopeViewModelGetter: () -> ComposingViewModel{

    override fun invoke(): ComposingViewModel {
        return getScopeViewModel()
    }

    private fun getScopeViewModel(): ComposingViewModel {
        return ViewModelGetter.getImeScopeViewModel(ComposingViewModel::class.java)
    }

}
