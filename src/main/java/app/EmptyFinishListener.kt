/*
 * A completion listener that discards its Boolean result; the shared EMPTY instance serves callers
 * that need no follow-up.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

class EmptyFinishListener : OnSimpleFinishListener<Boolean> {
    override fun onFinish(data: Boolean?) {
        onResult(data)
    }

    /**
     * Ignores the callback result.
     */
    fun onResult(@Suppress("UNUSED_PARAMETER") result: Boolean?) {
    }

    companion object {
        val EMPTY = EmptyFinishListener()
    }
}
