/*
 * Each invoke builds a new Handler bound to the looper of the service's handler thread.
 */
package app

import android.os.Handler

internal class LoverServiceHandlerProvider(private val service: LoverServiceImpl) : () -> Handler {
    override fun invoke(): Handler {
        return createHandler()
    }

    fun createHandler(): Handler {
        return Handler(LoverServiceImpl.handlerThreadOf(this.service).looper)
    }
}
