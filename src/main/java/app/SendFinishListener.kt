package app

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

class SendFinishListener(private val holder: DoutuPreviewHolder) : OnSimpleFinishListener<Boolean> {

    override fun onFinish(data: Boolean?) {
        onResult(data)
    }

    /**
     * Refreshes the action states once the operation has finished.
     */
    fun onResult(@Suppress("UNUSED_PARAMETER") result: Boolean?) {
        // The result is ignored. State is re-read from isCollected, so the icon follows stored
        // state even after a failure.
        holder.updateActionStates()
    }
}
