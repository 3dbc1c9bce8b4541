package app

import com.iflytek.inputmethod.common.view.SearchCircleLoadingView

internal class SearchLoadingViewFinder(private val owner: AiSearchPanel) : () -> SearchCircleLoadingView {
    override fun invoke(): SearchCircleLoadingView {
        return findSearchLoadingView()
    }

    private fun findSearchLoadingView(): SearchCircleLoadingView {
        // The loading view is registered under id search_view; baseView must already exist.
        return owner.baseView!!.findViewById<SearchCircleLoadingView>(R.id.search_view)
    }
}
