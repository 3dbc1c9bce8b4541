package app

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

/**
 * Ignores the result of adding a search history entry.
 */
internal class BooleanFinishListener : OnSimpleFinishListener<Boolean> {
    override fun onFinish(booleanResult: Boolean?) {
        handleResult(booleanResult)
    }

    companion object {
        /**
         * Shared stateless instance. The result of adding a history entry is discarded.
         */
        val instance = BooleanFinishListener()
    }

    fun handleResult(booleanResult: Boolean?) {
    }
}
