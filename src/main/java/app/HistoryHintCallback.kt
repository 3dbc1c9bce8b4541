/*
 * Handler callback that, for any message, restores the owner's history hint and returns true so
 * the Handler treats the message as handled.
 */
package app

import android.os.Handler
import android.os.Message

internal class HistoryHintCallback(owner: AiSearchPanel2) : Handler.Callback {
    private val owner: AiSearchPanel2 = owner

    override fun handleMessage(message: Message): Boolean {
        this.owner.restoreHistoryHint()
        return true
    }
}
