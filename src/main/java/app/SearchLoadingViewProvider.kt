/*
 * Finds the search view in the owner's baseView on each call and casts it to
 * SearchCircleLoadingView.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.view.SearchCircleLoadingView

class SearchLoadingViewProvider(owner: AiSearchPanel2) {
    private val owner: AiSearchPanel2 = owner

    fun getSearchLoadingView(): SearchCircleLoadingView {
        return this.owner.baseView.findViewById<View>(R.id.search_view) as SearchCircleLoadingView
    }
}
