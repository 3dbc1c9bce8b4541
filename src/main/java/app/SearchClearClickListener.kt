/*
 * On click, asks the owner to show its clear-history confirmation dialog.
 */
package app

import android.view.View

internal class SearchClearClickListener(private val owner: AiSearchPanel2) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.showClearHistoryDialog()
    }
}
