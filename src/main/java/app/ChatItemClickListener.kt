/*
 * Handles a click on the mode bar by selecting the first ColorTextItem in the adapter's data, the
 * same item whose title setItems shows in the bar. If there is no such item, nothing happens.
 */
package app

import android.view.View

class ChatItemClickListener(private val chatHelperView: ChatHelperView): View.OnClickListener {
    override fun onClick(v: View) {
        val data = chatHelperView.adapter.data
        if (data != null) {
            val selectedItem = data!!.firstOrNull { it is ColorTextItem }
            if (selectedItem != null) {
                chatHelperView.presenter.onSelect(selectedItem as ColorTextItem)
            }
        }
    }

}
