/*
 * Handler callback that ignores the message's what, asks the guide to show and reports every
 * message as handled.
 */
package app

import android.os.Handler
import android.os.Message

internal class MessageCallback2(private val owner: CustomSymbolGuide) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        owner.guide.show(true)
        return true
    }
}
