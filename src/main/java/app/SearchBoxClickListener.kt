/*
 * A tap on the field reports state 0 to the presenter, then focuses it.
 */
package app

import android.view.View

class SearchBoxClickListener(val owner: AiSearchPanel) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.presenter?.onStateChanged(0)
        owner.setFocusState(true)
    }
}
