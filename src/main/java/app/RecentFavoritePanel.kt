/*
 * Shows recent and favorite emoticons as two header tabs over a swipeable pager. getView inflates
 * and themes the views once. loadEmoticons fetches the data asynchronously, and
 * EmoticonLoadListener fills emoticons, refreshes the adapter and restores the saved tab. Header
 * clicks, page swipes and that restore all lead into selectTab, which keeps currentTab, the pager
 * page, the title highlights, the saved tab and the exposure logs in step. Tapping a symbol
 * inserts it and logs it for its tab; a long tap opens an EmoticonDetailPanel through the panel
 * handler.
 */
package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.common.util.display.ColorUtils
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol
import com.iflytek.inputmethod.input.view.display.expression.base.view.SlideableViewPager
import com.iflytek.inputmethod.service.data.interfaces.OnEmoticonChangeListener

class RecentFavoritePanel(

    private val mContext: Context,
    private val mBusiness: EmoticonOperator,
    private val mEnvironment: ExpressionCallback,
    private val mThemeCallback: ThemeCallback,
    private val mPanelHandler: PanelHandler

) : ExpressionPage,
    EmoticonListener,
    OnEmoticonChangeListener,
    ViewPager.OnPageChangeListener {

    /**
     * Created lazily by getView and null until then; RecentEmoticonFinishListener posts nothing
     * while it is null.
     */
    internal var rootView: View? = null
    private var titleBar: LinearLayout? = null
    private var recentTitleContainer: RelativeLayout? = null
    private var recentTitle: TextView? = null
    private var favoriteTitleContainer: RelativeLayout? = null
    private var favoriteTitle: TextView? = null
    private var middleSeparator: View? = null
    /**
     * Pager and adapter are internal so that CurrentIndexProvider and RecentEmoticonPoster can
     * reach them.
     */
    internal var contentPager: SlideableViewPager? = null
    internal var adapter: EmoticonViewAdapter? = null

    private var loaded: Boolean = false

    /**
     * Tab order matches the pager: index 0 recent, index 1 favorite, as EmoticonLoadListener fills
     * it.
     */
    internal val emoticons = ArrayList<EmoticonItem>()

    private var currentIndex: Int = -1

    /**
     * Id of the selected tab; null until the first selectTab call, which returns early when asked
     * for the tab it already holds.
     */
    private var currentTab: String? = null

    companion object {
        internal const val TAB_INDEX_RECENT = 0
        internal const val TAB_INDEX_FAVORITE = 1

        internal const val TAB_ID_RECENT = "emoticon_id_0"
        internal const val TAB_ID_FAVORITE = "emoticon_id_10"

        /**
         * The reason tells selectTab what to skip: a create reason neither saves nor logs, and a
         * scroll reason does not move the pager again.
         */
        private const val REASON_CREATE = 0
        private const val REASON_CLICK = 1
        private const val REASON_SCROLL = 2

        private const val KEY_RECENT_TAB = "emoticon_recent_tab"
    }

    /**
     * Views and theme are built only on the first call; later calls return the same root.
     */
    override fun getView(): View? {
        if (rootView == null) {
            createViews()
            applyTheme()
        }
        return rootView
    }

    fun loadEmoticons() {

        // When input data or its emoticon data is missing, nothing loads and the tabs stay empty.
        val data = mEnvironment.getInputData()?.emoticonData

        if (data != null) {

            data.getEmoticons(
                EmoticonLoadListener(this, data),
                false
            )
        }
    }

    override fun onShow() {

        // Logs the current tab's exposure on every show; before any tab is selected currentTab is
        // null and nothing is logged.
        loaded = true

        logTabExposure()
    }

    override fun onHide() {

        loaded = false
    }

    /**
     * Unlike onHide(), this overload also drops the loaded list and stops change notifications, so
     * a later loadEmoticons both refills the list and registers the listener again.
     */
    fun onHide(unused: Boolean) {

        loaded = false

        emoticons.clear()

        mEnvironment.getInputData()?.emoticonData?.setOnEmoticonChangeListener(null)
    }

    override fun onAllEmoticonChanged() {
    }

    override fun onCommonEmoticonChanged() {
    }

    /**
     * Only custom changes trigger a reload, and through RecentEmoticonFinishListener it refreshes
     * only the type-10 group's page.
     */
    override fun onCustomEmoticonChanged() {

        val data = mEnvironment.getInputData()?.emoticonData

        if (data != null) {

            data.getEmoticons(
                RecentEmoticonFinishListener(this),
                false
            )
        }
    }

    internal fun restoreRecentTab() {

        var tab = RunConfig.getString(KEY_RECENT_TAB)

        // A saved id that no current tab carries is discarded. For example, a stored id missing
        // from the list falls back to the first tab, which after a load is emoticon_id_0.
        if (tab != null &&
            emoticons.count { it.id == tab } <= 0) {

            tab = null
        }

        // With an empty list, tab stays null and selectTab returns without doing anything.
        if (tab == null) {

            tab = emoticons.firstOrNull()?.id
        }

        selectTab(
            tab,
            REASON_CREATE
        )
    }

    fun selectTabAt(index: Int) {

        // Indices outside the list, such as a click before loading finishes, are ignored.
        if (index in emoticons.indices) {

            selectTab(
                emoticons[index].id,
                REASON_CLICK
            )
        }
    }

    fun selectTab(
        id: String?,
        reason: Int
    ) {

        if (id == null) return

        // This early return also absorbs the onPageSelected echo after a click moves the pager, so
        // a click is saved and logged only once.
        if (currentTab == id) return

        currentTab = id

        // Restores at creation are not written back, so only user clicks and swipes change the
        // saved tab.
        if (reason != REASON_CREATE) {

            RunConfig.setString(
                KEY_RECENT_TAB,
                id
            )
        }

        val index = indexOfTab(id)

        // A swipe has already moved the pager, so only clicks and restores set the page, and only
        // when it differs.
        if (reason != REASON_SCROLL) {

            val pager  = contentPager

            if (pager != null && index != null) {

                if (pager.currentItem != index) {

                    pager.currentItem = index
                }
            }

        }

        // Only index 0 highlights the recent title; any other index, null included, highlights the
        // favorite title.
        val first =
            index == TAB_INDEX_RECENT

        recentTitleContainer?.isSelected = first

        recentTitle?.isSelected = first

        // Fake bold thickens the selected title's text without changing its typeface.
        recentTitle?.paint?.isFakeBoldText = first

        favoriteTitleContainer?.isSelected = !first

        favoriteTitle?.isSelected = !first

        favoriteTitle?.paint?.isFakeBoldText = !first

        if (reason != REASON_CREATE) {

            logTabExposure()
        }
    }

    /**
     * Linear scan returning the first position whose id matches, or null for a null or unknown id.
     */
    private fun indexOfTab(
        id: String?
    ): Int? {

        if (id != null) {

            for (index in emoticons.indices) {

                if (emoticons[index].id == id) {

                    return index
                }
            }
        }

        return null
    }

    /**
     * Does nothing while the adapter has not been created.
     */
    internal fun updateAdapter() {

        adapter?.setEmoticons(emoticons)

    }

    private fun createViews() {

        val inflater = LayoutInflater.from(mContext)

        // Inflated with no parent, so the layout params are set here to fill the container.
        rootView = inflater.inflate(R.layout.expression_recent_favorite_view, null)

        rootView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        titleBar = rootView?.findViewById(R.id.expression_title_bar)

        recentTitleContainer = rootView?.findViewById(R.id.expression_recent_title_container)

        recentTitleContainer?.setOnClickListener(RecentTabClickListener(this))

        recentTitle = rootView?.findViewById(R.id.expression_recent_title)

        recentTitle?.text =
            mContext.getText(R.string.expression_emoticon_recent)

        favoriteTitleContainer = rootView?.findViewById(R.id.expression_favorite_title_container)

        favoriteTitleContainer?.setOnClickListener(FavoriteTabClickListener(this))

        favoriteTitle = rootView?.findViewById(R.id.expression_favorite_title)

        favoriteTitle?.text =
            mContext.getText(R.string.expression_emoticon_favorite)

        middleSeparator = rootView?.findViewById(R.id.expression_middle_separator)

        contentPager = rootView?.findViewById(R.id.expression_content_view_pager)

        contentPager?.addOnPageChangeListener(this)

        // Keeps one neighbouring page alive, which with two tabs keeps both pages built.
        contentPager?.offscreenPageLimit = 1

        adapter = EmoticonViewAdapter(
            mContext,
            this,
            mBusiness,
            mEnvironment,
            mThemeCallback,
            mPanelHandler
        )

        // Lets the adapter ask which page is current; CurrentIndexProvider reads it from the
        // pager.
        adapter?.setListener(CurrentIndexProvider(this))

        contentPager?.adapter = adapter

        // Covers data that finished loading before the views existed.
        if (emoticons.isNotEmpty()) {

            updateAdapter()
        }
    }

    private fun applyTheme() {

        val title: Int
        val press: Int
        val background: Int

        rootView?.setBackgroundColor(Color.TRANSPARENT)

        contentPager?.setBackgroundColor(Color.TRANSPARENT)

        // Dark themes use fixed colours; other themes derive the title bar, unselected tab and
        // selected tab fills from the theme's normal press colour with different alphas.
        if (mThemeCallback.isDarkTheme) {

            title = Color.parseColor("#E7E7E7")

            press = Color.parseColor("#EEEEEE")

            background = Color.parseColor("#F7F7F7")

        } else {

            val color =
                mThemeCallback.getPressColor(
                    KeyState.NORMAL_SET
                )

            title =
                ColorUtils.changeColorAlpha(color, 15)

            press =
                ColorUtils.changeColorAlpha(color, 8)

            background =
                ColorUtils.changeColorAlpha(color, 26)
        }

        titleBar?.setBackgroundColor(title)

        setTabBackground(
            press,
            background,
            recentTitleContainer
        )

        setTabBackground(
            press,
            background,
            favoriteTitleContainer
        )

        setTitleTextColor(recentTitle)

        setTitleTextColor(favoriteTitle)

        middleSeparator?.setBackgroundColor(
            mThemeCallback.dividerColor
        )
    }

    private fun setTabBackground(
        press: Int,
        background: Int,
        view: View?
    ) {

        // Radius comes from 6 through ConvertUtils, and only the two top corners are rounded; the
        // last four array entries leave the bottom corners square.
        val radius =
            ConvertUtils.convertDipOrPx(mContext, 6).toFloat()

        val normal = GradientDrawable()

        normal.cornerRadii =
            floatArrayOf(
                radius, radius,
                radius, radius,
                0f, 0f,
                0f, 0f
            )

        normal.setColor(press)

        val selected = GradientDrawable()

        selected.cornerRadii =
            floatArrayOf(
                radius, radius,
                radius, radius,
                0f, 0f,
                0f, 0f
            )

        selected.setColor(background)

        val drawable = StateListDrawable()

        // StateListDrawable takes the first entry that matches, so the selected state must come
        // before the empty set, which matches every state.
        drawable.addState(
            intArrayOf(android.R.attr.state_selected),
            selected
        )

        drawable.addState(
            intArrayOf(),
            normal
        )

        ViewBackgroundHelper2.setBackground(
            view,
            drawable
        )
    }

    private fun setTitleTextColor(textView: TextView?) {

        val normal: Int
        val selectedText: Int

        if (mThemeCallback.isDarkTheme) {

            selectedText = ContextCompat.getColor(
                mContext,
                R.color.expression_header_title_selected
            )

            // In dark themes the unselected text is the selected colour with alpha 153.
            normal = ColorUtils.changeColorAlpha(
                selectedText,
                153
            )

        } else {

            normal = mThemeCallback.getTabTextColor(
                KeyState.NORMAL_SET
            )

            selectedText = mThemeCallback.getTabTextColor(
                KeyState.PRESSED_SET
            )
        }

        // A title gets the normal colour when not selected and the selected colour when selected;
        // selectTab flips isSelected to switch them.
        val list = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_selected)
            ),
            intArrayOf(
                normal,
                selectedText
            )
        )

        textView?.setTextColor(list)
    }

    private fun logTabExposure() {

        // Only the two known tab ids log; a null or other id logs nothing.
        when (currentTab) {

            TAB_ID_RECENT -> {

                LogAgent.collectOpLog("FT36054")
            }

            TAB_ID_FAVORITE -> {

                LogAgent.collectOpLog("FT36056")
            }
        }
    }

    override fun onSymbolClick(
        emoticon: EmoticonItem?,
        symbol: ParsedSymbol?
    ) {

        // A tap with a missing emoticon or symbol does nothing at all, neither logging nor
        // inserting.
        if (emoticon == null || symbol == null) {

            return
        }

        // Type 0 is the group EmoticonLoadListener puts on the recent tab and type 10 the one on
        // the favorite tab; any other type is inserted without a log.
        when (emoticon.type) {

            0.toByte() -> {

                LogAgent.collectOpLog(
                    "FT36055",
                    MapUtils.create()
                        .append(
                            "i_text",
                            symbol.parsedSymbol
                        )
                        .map()
                )
            }

            10.toByte() -> {

                LogAgent.collectOpLog(
                    "FT36057",
                    MapUtils.create()
                        .append(
                            "i_text",
                            symbol.parsedSymbol
                        )
                        .map()
                )
            }

            else -> {}
        }

        mBusiness.insertSymbol(emoticon, symbol)
    }

    override fun onSymbolLongClick(
        emoticon: EmoticonItem?,
        symbol: ParsedSymbol?
    ) {

        // A new detail panel is built for each long tap and handed to the panel handler; the
        // emoticon and symbol are passed on even when null.
        val panel = EmoticonDetailPanel(
            mContext,
            mBusiness,
            mEnvironment,
            mThemeCallback,
            mPanelHandler
        )

        panel.setEmoticon(emoticon, symbol)

        mPanelHandler.setCallback(panel)
    }

    override fun isLandscape(): Boolean {

        // Reports false when input data is unavailable.
        return mEnvironment.getInputData()?.isLandscape ?: false
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(
        position: Int
    ) {

        // Positions outside the list are ignored, and the scroll reason keeps selectTab from
        // setting the pager's page again.
        if (position in emoticons.indices) {

            selectTab(
                emoticons[position].id,
                REASON_SCROLL
            )
        }
    }

    override fun onPageScrollStateChanged(
        state: Int
    ) {
    }
}
