/*
 * On click, reports state 0 to the presenter if one exists, then refocuses the search box.
 */
package app

import android.view.View

internal class ClearClickListener(private val owner: AiSearchPanel2) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.presenter?.onStateChanged(0)
        owner.setSearchFocus(true)
    }
}
