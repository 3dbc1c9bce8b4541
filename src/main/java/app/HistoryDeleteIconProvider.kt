/*
 * Looks up the history delete icon in the owner's baseView on each call and casts it to
 * AppCompatImageView.
 */
package app

import android.support.v7.widget.AppCompatImageView
import android.view.View

class HistoryDeleteIconProvider(owner: AiSearchPanel2) {
    private val owner: AiSearchPanel2 = owner

    fun getHistoryDeleteIcon(): AppCompatImageView {
        return this.owner.baseView.findViewById<View>(R.id.history_del_icon) as AppCompatImageView
    }
}
