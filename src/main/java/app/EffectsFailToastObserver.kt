/*
 * Observes a Boolean and, on every change whatever its value, shows the effects failure tip as a
 * toast built from the service's base context.
 */
package app

import androidx.lifecycle.Observer
import com.iflytek.common.util.display.ToastUtils

class EffectsFailToastObserver<T>(private val service: FloatKeyboardService) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        showEffectsFailToast(value)
    }

    private fun showEffectsFailToast(value: Boolean) {
        ToastUtils.show(
            service.baseContext,
            service.baseContext.getString(R.string.enable_effects_fail_tip),
            false
        ).show()
    }
}
