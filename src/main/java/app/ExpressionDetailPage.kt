/*
 * Builds a detail page for a single emoji asset: a header with a back menu and one title tab,
 * above a picture preview. When the stack asks for its container, both are handed to a
 * PanelContainer. The item can be set before or after the container exists. It is stored here and
 * forwarded to the preview once the preview is built. Header clicks come back through the
 * ViewClickListener methods.
 */
package app

import android.content.Context

class ExpressionDetailPage(
  private val context: Context,
  private val dataModel: EmojiDataProvider,
  private val panelEnvironment: ExpressionCallback,
  private val themeCallback: ThemeCallback,
  private val panelHandler: PanelHandler
) : AbstractViewStack(), ExpressionHeaderView.ViewClickListener {
    internal var item: EmojiAssetItem? = null
    /**
     * Toolbar and preview must exist before PanelContainer is made, since both are passed into its
     * constructor.
     */
    override fun createContainer() {
        initToolbar()
        initPreview()
        viewContainer = PanelContainer(
            context,
            toolbar,
            contentContainer,
            themeCallback,
            panelHandler
        )
    }

    private var toolbar: ExpressionHeaderView? = null
    private fun initToolbar() {
        // This guard keeps repeated createContainer calls from building a second header.
        if (toolbar != null) {
            return
        }
        toolbar = TabBarLayout(
            context,
            9,
            themeCallback,
            panelHandler
        ) as ExpressionHeaderView?
        val leftMenu = MenuItem()
        // Position 1 is the value onMenuItemClick checks to recognise this back entry.
        leftMenu.position = 1
        leftMenu.padding = R.drawable.expression_back
        leftMenu.label = context.getString(R.string.content_description_back)
        toolbar!!.setLeftMenus(listOf(leftMenu))
        val tabMore = TabItem()
        tabMore.type = 100
        tabMore.title = context.getString(R.string.expression_emoticon_detail)
        tabMore.defaultTitle = tabMore.title
        toolbar!!.setTabs(
            listOf<TabItem>(tabMore),
            false
        )
        toolbar!!.setOnViewClickListener(this)
    }

    private var contentContainer: BackgroundFrameLayout? = null
    private var picturePreview: PicturePreviewPanel? = null
    /**
     * Before initPreview runs, the item is only stored here, and initPreview then passes it on to
     * the new preview.
     */
    fun setItem(item: EmojiAssetItem?) {
        this.item = item
        if (this.picturePreview != null) {
            this.picturePreview!!.setItem(item)
        }
    }

    private fun initPreview() {
        if (this.contentContainer == null) {
            this.contentContainer =
                BackgroundFrameLayout(context, themeCallback)
        }
        if (picturePreview == null) {
            picturePreview = PicturePreviewPanel(
                context,
                dataModel,
                panelEnvironment,
                themeCallback,
                panelHandler
            )
            val view = picturePreview!!.getView()
            if (view != null) {
                this.contentContainer!!.addView(view)
            }
            picturePreview!!.setItem(item)
        }
    }

    override fun onMenuItemClick(index: Int, item: MenuItem) {
        // Only the left back entry reacts; other menu positions are ignored.
        if (item.position == 1) {
            panelHandler.setSearching()
        }
    }

    /**
     * Always reports the click as handled, since the single tab needs no switching.
     */
    override fun onTabClick(level: Int, index: Int, parent: TabItem?, selected: Boolean): Boolean {
        return true
    }
}
