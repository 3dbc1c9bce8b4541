/*
 * Implements a finish listener that forwards its Boolean result, null included, to onResult, which
 * discards it.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

object BooleanResultListener : OnSimpleFinishListener<Boolean?> {
    override fun onFinish(result: Boolean?) {
        this.onResult(result)
    }

    fun onResult(result: Boolean?) {
        // The result is ignored
    }
}
