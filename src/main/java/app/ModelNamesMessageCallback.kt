/*
 * Dispatches main-thread messages for ModelNamesManager: what 0 stores the preloaded package list,
 * what 1 shows the entrance after the debounce, other values are ignored.
 */
package app

import android.os.Handler
import android.os.Message

internal class ModelNamesMessageCallback(
    private val owner: ModelNamesManager
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_MODELNAME_INIT -> {
                owner.enabledPackages = msg.obj as? List<String>
            }

            MSG_MODELNAME_DEBOUNCE -> {
                owner.showModelNamesPanel()
            }
        }
        return false
    }

    companion object {
        private const val MSG_MODELNAME_INIT = 0
        private const val MSG_MODELNAME_DEBOUNCE = 1

    }
}
