/*
 * Builds and hosts the emoticon detail panel: a title bar with a back button and a single title
 * tab, above a content area that holds an ExpressionDetailPresenter. showItem records the item and
 * its recommendation depth, then forwards them to the presenter. detailPanel stays null until
 * createContainer runs, so an earlier showItem only records the item. The PreviewItemListener
 * attached to the view factory reads currentItem and recommendDepth from this class when an item
 * is tapped or long-pressed.
 */
package app

import android.content.Context

/**
 * 表情详情面板
 */
class ExpressionDetailController(
    private val context: Context,
    internal val business: DoutuBusiness,
    private val themeCallback: ThemeCallback,
    private val panelHandler: PanelHandler
) : AbstractViewStack(), ExpressionHeaderView.ViewClickListener {

    private val vhFactory = ExpressionViewFactory(context)
    internal var currentItem: ExpressionPictureItem? = null
        private set
    /**
     * Nesting level of previews. It starts at 1, and PreviewItemListener passes depth + 1 when a
     * long press opens another preview.
     */
    internal var recommendDepth = 1
        private set

    private var titleBar: ExpressionHeaderView? = null
    private var contentContainer: BackgroundFrameLayout? = null
    private var detailPanel: ExpressionDetailPresenter? = null

    init {
        vhFactory.setListener(PreviewItemListener(this))
    }

    fun showItem(item: ExpressionPictureItem, depth: Int) {
        recommendDepth = depth
        currentItem = item
        // Recommendations are requested only for depths 1 to 4. For example, at depth 5 the item
        // is shown alone.
        detailPanel?.showItem(item, recommendDepth < 5)
    }

    override fun createContainer() {
        buildTitleBar()
        buildContentPanel()
        viewContainer = PanelContainer(context, titleBar, contentContainer, themeCallback, panelHandler)
    }

    private fun buildTitleBar() {
        // The title bar and content panel are each built at most once, so repeated createContainer
        // calls reuse them.
        if (titleBar != null) {
            return
        }
        titleBar = TabBarLayout(context, 9, themeCallback, panelHandler)

        // Build the left back button.
        val menuItem = MenuItem()
        menuItem.position = 1
        menuItem.padding = R.drawable.expression_back
        menuItem.label = context.getString(R.string.content_description_back)
        titleBar?.setLeftMenus(listOf(menuItem))

        // Build header title
        val tabItem = TabItem().apply {
            type = 100
            title = context.getString(R.string.expression_emoticon_detail)
            defaultTitle = title
        }
        titleBar?.setTabs(listOf(tabItem), false)
        titleBar?.setOnViewClickListener(this)
    }

    private fun buildContentPanel() {
        if (contentContainer == null) {
            contentContainer = BackgroundFrameLayout(context, themeCallback)
        }

        if (detailPanel == null) {
            // The presenter's view is added to the container only if it exists, and it gets the
            // theme's panel background first.
            detailPanel = ExpressionDetailPresenter(context, business, vhFactory, themeCallback, panelHandler)
            val v = detailPanel?.getView()
            if (v != null) {
                ViewBackgroundHelper2.setBackground(v, themeCallback.getPanelBackground())
                contentContainer?.addView(v)
            }
        }
    }

    override fun onMenuItemClick(index: Int, menuItem: MenuItem) {
        // Position 1 is the back button created in buildTitleBar.
        if (menuItem.position == 1) {
            panelHandler.setSearching()
        }
    }

    override fun onVisibilityChanged(visibility: Boolean) {
        detailPanel?.onExposed(visibility)
    }

    override fun onTabClick(index: Int, action: Int, tabItem: TabItem?, isMenuTab: Boolean): Boolean {
        return true
    }
}
