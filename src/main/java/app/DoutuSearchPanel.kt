/*
 * Shows a picture search panel and runs searches in it. createContainer builds the layout and a
 * DoutuPresenter whose item listener points back to this panel. setSearchParams stores the terms,
 * and searchIfTextPresent then builds a fresh DoutuSearchController2 as the presenter's source,
 * loads it, and records the text in search history. A visibility change releases the presenter, so
 * createContainer must rebuild it before the next search can reach a panel.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.depend.input.search.SearchHistory

/**
 * Doutu search panel
 */
class DoutuSearchPanel(private val context: Context, private val environment: ExpressionCallback, private val themeCallback: ThemeCallback, private val panelHandler: PanelHandler) : AbstractViewStack() {
    private val dataLoader: DoutuDataManager = DoutuDataManager(context, environment.inputData, environment.assistProcessService)
    internal var searchText: String? = null
    private var searchId: String? = null
    internal var searchFrom: String? = null
    private var contentLayout: BackgroundFrameLayout? = null
    internal var searchPanel: DoutuPresenter? = null
    /**
     * Shared with DoutuItemListener, which sends it collect and preview actions.
     */
    internal val searchAdapter: ExpressionManager = ExpressionManager(this.context, this.environment, this.themeCallback, this.panelHandler)

    fun setSearchParams(text: String?, id: String?, from: String?) {
        this.searchText = text
        this.searchId = id
        this.searchFrom = from
    }

    fun searchIfTextPresent() {
        if (!searchText.isNullOrEmpty()) {
            performSearch()
        }
    }

    fun clearResults() {
        if (searchPanel != null) {
            if (searchPanel?.getSource() != null) {
                searchPanel?.getSource()?.collectExposeItems()
            }
        }
    }

    private fun performSearch() {
        if (!searchText.isNullOrEmpty()) {
            val controller = DoutuSearchController2(context, environment)
            controller.setSearchTerms(searchText, searchFrom)
            controller.setCategory("3")
            if (searchPanel != null) {
                // Without a presenter, the controller is built but never loaded.
                searchPanel?.setSource(controller)
            }
            if (searchPanel != null) {
                searchPanel?.loadMoreIfNeeded()
            }
        }

        // Record search history
        if (!searchText.isNullOrEmpty()) {
            // The history entry is still recorded when no presenter exists.
            val searchHistory = SearchHistory(3, 0, searchText!!, searchId)
            environment.inputData?.searchHistory?.addSearchHistory(searchHistory, BooleanFinishListener.instance)
        }
    }

    override fun createContainer() {
        // Once a container exists, nothing is rebuilt, even if the presenter was released since.
        if (viewContainer != null) {
            return
        }

        // Create content layout
        if (contentLayout == null) {
            contentLayout = BackgroundFrameLayout(context, themeCallback)
        }

        // Create and add search panel
        if (searchPanel == null) {
            val factory = ExpressionViewFactory(context)
            factory.setListener(DoutuItemListener(this))
            // The factory's listener is set before the presenter is built, so its item views route
            // clicks to DoutuItemListener.
            searchPanel = DoutuPresenter(context, searchAdapter, factory, themeCallback, panelHandler)
            val panelView = searchPanel?.getView2()
            if (panelView != null) {
                contentLayout?.addView(panelView)
            }
            if (searchPanel != null) {
                searchPanel?.updateLayout(0)
            }
        }

        // Create container view
        viewContainer = PanelContainer(context, null, contentLayout, themeCallback, panelHandler)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        // Any change, to visible or to hidden, releases and drops the presenter.
        if (searchPanel != null) {
            searchPanel?.release()
        }
        searchPanel = null
    }
}
