/*
 * Finds the search edit view in the owner's baseView on each call and casts it to
 * AiButtonEditText.
 */
package app

import android.view.View
import com.iflytek.inputmethod.smartassistant.widget.AiButtonEditText

class SearchEditViewProvider(owner: AiSearchPanel2) {
    private val owner: AiSearchPanel2 = owner

    fun getSearchEditView(): AiButtonEditText {
        return this.owner.baseView.findViewById<View>(R.id.search_edit_view) as AiButtonEditText
    }
}
