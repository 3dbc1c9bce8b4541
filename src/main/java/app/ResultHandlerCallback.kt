/*
 * Delivers helper messages to the TextErrorCallback on the main looper: code 1 carries the
 * unzipped path and code 2 a Throwable.
 */
package app

import android.os.Handler
import android.os.Message

internal class ResultHandlerCallback(private val owner: SentenceAssociateDownloadHelper) : Handler.Callback {
    override fun handleMessage(it: Message): Boolean {
        when (it.what) {
            1 -> {
                owner.listener.onResult(it.obj as? String)
            }
            2 -> {
                owner.listener.onError(it.obj as? Throwable)
            }
        }
        // Returning false also passes the message on to the Handler's own handleMessage.
        return false
    }
}
