/*
 * Builds a stacked view that shows one emoticon symbol in detail, under a header with a back menu
 * and one fixed tab. createContainer lazily builds the header and a content frame holding the
 * preview view, then wraps both in a PanelContainer. setEmoticon may be called before or after
 * that, because the chosen emoticon and symbol are kept in fields and pushed to the preview
 * whenever it exists. Header clicks come back to this class through the click listener methods.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol

class EmoticonDetailPanel(

    private val mContext: Context,

    private val mEmoticonBusiness: EmoticonOperator,
    private val mEnvironment: ExpressionCallback,
    private val mThemeCallback: ThemeCallback,
    private val mPanelHandler: PanelHandler

) : AbstractViewStack(),

    ExpressionHeaderView.ViewClickListener {


    private var titleBar: ExpressionHeaderView? = null

    private var contentPanel: BackgroundFrameLayout? = null

    private var favoritePanel: EmoticonPreviewView? = null

    private var emoticon: EmoticonItem? = null

    private var symbol: ParsedSymbol? = null

    companion object

    /**
     * Stores the pair so initPanels can apply it if the preview is created later; if the preview
     * already exists it is updated at once.
     */
    fun setEmoticon(emoticon: EmoticonItem?, symbol: ParsedSymbol?) {

        this.emoticon = emoticon

        this.symbol = symbol

        favoritePanel?.setSymbol(this.emoticon, this.symbol)

    }

    override fun createContainer() {

        initTitleBar()

        initPanels()

        viewContainer = PanelContainer(
            mContext,
            titleBar,
            contentPanel,
            mThemeCallback,
            mPanelHandler
        )

    }

    private fun initTitleBar() {

        // Repeated createContainer calls reuse the existing header instead of building a second
        // one.
        if (titleBar != null) return

        titleBar =
            TabBarLayout(
                mContext,
                9,
                mThemeCallback,
                mPanelHandler
            )

        val back = MenuItem()

        // Position 1 marks this item as the back menu; onMenuItemClick matches on the same value.
        back.position = 1

        back.padding = R.drawable.expression_back

        back.label =
            mContext.getString(
                R.string.content_description_back
            )

        titleBar?.setLeftMenus(listOf(back))

        val tab = TabItem()

        tab.type = 100

        tab.title =
            mContext.getString(
                R.string.expression_emoticon_detail
            )

        tab.defaultTitle = tab.title

        titleBar?.setTabs(listOf(tab), false)

        // Routes menu and tab clicks from the header to onMenuItemClick and onTabClick below.
        titleBar?.setOnViewClickListener(this)

    }

    private fun initPanels() {

        if (contentPanel == null) {
            contentPanel =
                BackgroundFrameLayout(mContext, mThemeCallback)
        }

        // The preview is created, attached to the frame and given the stored emoticon only once;
        // later calls leave it as it is.
        if (favoritePanel == null) {

            favoritePanel =
                EmoticonPreviewView(
                    mContext,
                    mEmoticonBusiness,
                    mEnvironment,
                    mThemeCallback,
                    mPanelHandler
                )

            val view = favoritePanel?.getView()

            // If the preview yields no view, the frame stays empty but the preview still receives
            // the stored symbol.
            if (view != null) {
                contentPanel?.addView(view)
            }

            favoritePanel?.setSymbol(
                emoticon,
                symbol
            )
        }
    }

    override fun onMenuItemClick(
        index: Int,
        item: MenuItem
    ) {
        // Only the item marked with position 1 reacts, by calling the panel handler's
        // setSearching.
        if (item.position == 1) {
            mPanelHandler.setSearching()
        }
    }

    override fun onTabClick(
        groupIndex: Int,
        tabIndex: Int,
        item: TabItem?,
        reset: Boolean
    ): Boolean {
        // Returns true for any tab, since the single tab has nothing to switch to.
        return true
    }



}
