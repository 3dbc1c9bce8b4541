package app

import android.os.HandlerThread

/**
 * Starts the thread on which the lover service queues all of its work.
 */
internal class LoverServiceThreadFactory {
    fun createHandlerThread(): HandlerThread {
        val thread = HandlerThread("lover_service")
        thread.start()
        return thread
    }
}
