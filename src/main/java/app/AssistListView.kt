/*
 * Declares a keyed list of recycler items that can be enabled, started, stopped and loaded by tag.
 * It reports load results and state changes through Listener.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

interface AssistListView<T : IRecyclerItemType> {
    val key: String
    val isEnabled: Boolean
    val items: List<T>

    fun getItemCount(): Int

    fun start()

    fun stop()

    fun load(tag: String)

    interface Listener {
        fun <T : IRecyclerItemType> onLoadResult(host: AssistListView<T>?, success: Boolean)

        fun <T : IRecyclerItemType> onLoadStateChanged(host: AssistListView<T>?, state: Int)
    }

    companion object {
    }
}
