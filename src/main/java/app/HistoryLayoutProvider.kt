/*
 * Fetches the history layout view from the owner's baseView on each call, without caching it.
 */
package app

import android.view.View

class HistoryLayoutProvider(owner: AiSearchPanel2) {
    private val owner: AiSearchPanel2 = owner

    fun getHistoryLayout(): View {
        return this.owner.baseView.findViewById<View>(R.id.history_layout)
    }
}
