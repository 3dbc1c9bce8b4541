/*
 * Shows a two-tab doutu panel with a title bar and a ViewPager whose pages come from
 * DoutuPagerAdapter. markLoaded fills the fixed history and favorite tabs, hands them to the
 * adapter and restores the last chosen tab from RunConfig. Every change of tab goes through
 * selectTab: a title click or a swipe saves the choice, syncs the pager, highlights the matching
 * title and writes an op log. currentTab is shared state that stops a tab from being selected
 * twice, which ends the loop between setCurrentItem and onPageSelected. refreshBackground colors
 * the bar, tabs and titles from the theme or from fixed colors for the special skin.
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
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.datacollect.LogAgent

class DoutuRecentPanel(context: Context, environment: ExpressionCallback,
                       themeCallback: ThemeCallback, panelHandler: PanelHandler, private val mDoutuBusiness: DoutuBusiness)
        : BaseExpressionPanel(context, environment, themeCallback, panelHandler), ViewPager.OnPageChangeListener {
    private var titleBar: LinearLayout? = null
    private var recentTitleContainer: RelativeLayout? = null
    private var recentTitle: TextView? = null
    private var favoriteTitleContainer: RelativeLayout? = null
    private var favoriteTitle: TextView? = null
    private var middleSeparator: View? = null
    private val tabs = ArrayList<TabItem>()
    private var pagerAdapter: DoutuPagerAdapter? = null
    private val tabHelper = DoutuDataManager(context, environment.inputData, environment.assistProcessService)
    /**
     * Tag of the selected tab; null until the first selectTab with a known tag.
     */
    private var currentTab: String? = null

    /**
     * Does nothing before createView has set the root view or before markLoaded has filled tabs. A
     * saved tag that no longer matches any tab is dropped in favor of the first tab.
     */
    private fun selectRecentTab() {
        if (getRootView() != null && this.tabs.isNotEmpty()) {
            var lastTab: String? = RunConfig.getString("doutu_recent_tab")
            if (lastTab != null && tabs.any { it.tag == lastTab }.not()) {
                lastTab = null
            }
            if (lastTab == null) {
                lastTab = tabs.firstOrNull()?.tag as? String
            }
            selectTab(lastTab, 0)
        }
    }

    fun selectTabAt(index: Int) {
        if (index in 0 until tabs.size) {
            selectTab(tabs[index].tag as? String, 1)
        }
    }

    /**
     * scrollMode 0 restores on load, so nothing is saved or logged. Mode 1 comes from a title
     * click and 2 from a swipe; both save and log. Only mode 2 leaves the pager alone, because the
     * pager has already moved.
     */
    fun selectTab(tab: String?, scrollMode: Int) {
        if (tab != null && currentTab != tab) {
            currentTab = tab
            if (scrollMode != 0) {
                RunConfig.setString("doutu_recent_tab", tab)
            }
            val index = indexOfTab(tab)
            if (index != null) {
                if (scrollMode != 2) {
                    // Trace with saved tag "expression_doutu_favorite": index is 1, so
                    // setCurrentItem(1) fires onPageSelected(1). That calls selectTab in mode 2,
                    // which stops at the currentTab check because the tab is already current.
                    this.getViewPager()?.takeIf { it.currentItem != index }?.setCurrentItem(index)
                }
                // Only two tabs exist, so index 0 selects the recent title and any other index
                // selects the favorite title.
                val isFirst = index == 0
                this.recentTitleContainer?.isSelected = isFirst
                this.recentTitle?.isSelected = isFirst
                this.recentTitle?.paint?.isFakeBoldText = isFirst
                this.favoriteTitleContainer?.isSelected = !isFirst
                this.favoriteTitle?.isSelected = !isFirst
                this.favoriteTitle?.paint?.isFakeBoldText = !isFirst
                if (scrollMode != 0) {
                    collectTabLog()
                }
            }
        }
    }

    /**
     * Returns null when no tab has this tag, and selectTab then updates no view. currentTab has
     * still changed at that point.
     */
    private fun indexOfTab(tab: String): Int? {
        for (k in 0 until tabs.size) {
            if (tabs[k].tag == tab) {
                return k
            }
        }
        return null
    }

    private fun updateAdapterItems() {
        pagerAdapter?.setItems(tabs)
    }

    override fun createView() {
        setRootView(LayoutInflater.from(getContext()).inflate(R.layout.expression_recent_favorite_view, null))
        getRootView()?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        titleBar = getRootView()?.findViewById(R.id.expression_title_bar)
        recentTitleContainer = getRootView()?.findViewById(R.id.expression_recent_title_container)
        recentTitleContainer?.setOnClickListener { selectTabAt(0) }
        recentTitle = getRootView()?.findViewById(R.id.expression_recent_title)
        recentTitle?.text = getContext().getString(R.string.expression_doutu_recent)
        favoriteTitleContainer = getRootView()?.findViewById(R.id.expression_favorite_title_container)
        favoriteTitleContainer?.setOnClickListener { selectTabAt(1) }
        favoriteTitle = getRootView()?.findViewById(R.id.expression_favorite_title)
        favoriteTitle?.text = getContext().getString(R.string.expression_doutu_favorite)
        middleSeparator = getRootView()?.findViewById(R.id.expression_middle_separator)
        setViewPager(getRootView()?.findViewById(R.id.expression_content_view_pager))
        getViewPager()?.addOnPageChangeListener(this)
        // With two pages, a limit of 1 keeps both pages alive and avoids rebuilding them on every
        // swipe.
        getViewPager()?.offscreenPageLimit = 1
        pagerAdapter = DoutuPagerAdapter(getContext(), tabHelper, mDoutuBusiness, getThemeCallback(), getPanelHandler())
        // Lets the adapter ask for the page on screen without holding the pager.
        pagerAdapter?.setListener(object: PanelPagerAdapter.PositionProvider{
            override fun getPosition(): Int? {
                return getViewPager()?.currentItem
            }
        })
        getViewPager()?.adapter = pagerAdapter
    }

    override fun refreshBackground() {
        var normalColor: Int
        var selectTabBGNormalColor: Int
        var selectTabBGPressedColor: Int
        getRootView()?.setBackgroundColor(Color.TRANSPARENT)
        getViewPager()?.setBackgroundColor(Color.TRANSPARENT)
        // The special skin uses fixed light greys. Other skins derive every color from the theme's
        // normal tab text color.
        if (getThemeCallback().isSpecialSkin()) {
            normalColor = Color.parseColor("#E7E7E7")
            selectTabBGNormalColor = Color.parseColor("#EEEEEE")
            selectTabBGPressedColor = Color.parseColor("#F7F7F7")
        } else {
            normalColor = getThemeCallback().getTabTextColor(KeyState.NORMAL_SET)
            // The selected, pressed and bar colors are the normal tab text color with alpha 8, 26
            // and 15 set by changeColorAlpha. selectTabBGNormalColor and selectTabBGPressedColor
            // are passed to applyTabBackground as its normal and selected colors.
            selectTabBGNormalColor = ColorUtils.changeColorAlpha(normalColor, 8)
            selectTabBGPressedColor = ColorUtils.changeColorAlpha(normalColor, 26)
            normalColor = ColorUtils.changeColorAlpha(normalColor, 15)
        }
        titleBar?.setBackgroundColor(normalColor)
        applyTabBackground(selectTabBGNormalColor, selectTabBGPressedColor, recentTitleContainer)
        applyTabBackground(selectTabBGNormalColor, selectTabBGPressedColor, favoriteTitleContainer)
        applyTitleColor(recentTitle)
        applyTitleColor(favoriteTitle)
        middleSeparator?.setBackgroundColor(getThemeCallback().getDividerColor())
    }

    private fun applyTabBackground(normalColor: Int, selectColor: Int, view: View?) {
        // Corner radius of 6 converted for the screen density. Only the two top corners use it.
        val R = ConvertUtils.convertDipOrPx(getContext(), 6).toFloat()
        val normal = GradientDrawable()
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top of the tab is rounded.
        normal.setCornerRadii(floatArrayOf(R, R, R, R, 0f, 0f, 0f, 0f))
        normal.setColor(normalColor)
        val selected = GradientDrawable()
        selected.setCornerRadii(floatArrayOf(R, R, R, R, 0f, 0f, 0f, 0f))
        selected.setColor(selectColor)
        val drawable = StateListDrawable()
        // StateListDrawable uses the first matching state, so the selected entry must come before
        // the empty catch-all.
        drawable.addState(intArrayOf(android.R.attr.state_selected), selected)
        drawable.addState(intArrayOf(), normal)
        ViewBackgroundHelper2.setBackground(view, drawable)
    }

    private fun applyTitleColor(view: TextView?) {
        var normal: Int
        var selected: Int
        if (getThemeCallback().isSpecialSkin()) {
            normal = ColorUtils.changeColorAlpha(ContextCompat.getColor(getContext(), R.color.expression_header_title_selected), 153)
            selected = ContextCompat.getColor(getContext(), R.color.expression_header_title_selected)
        } else {
            normal = getThemeCallback().getTabTextColor(KeyState.NORMAL_SET)
            selected = getThemeCallback().getTabTextColor(KeyState.PRESSED_SET)
        }
        // The first entry matches when the view is not selected and the second when it is.
        // selectTab toggles isSelected, which switches between these colors.
        val states = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_selected), intArrayOf(android.R.attr.state_selected)),
                intArrayOf(normal, selected))
        view?.setTextColor(states)
    }

    /**
     * Rebuilds the two fixed tabs, with history first at index 0 and favorite at index 1. The
     * title highlight in selectTab relies on this order.
     */
    override fun markLoaded() {
        tabs.clear()
        tabs.add(TabItem().apply {
            tag = "expression_doutu_history"
            type = 102
            title = getContext().getString(R.string.expression_doutu_recent)
            defaultTitle = this.title
        })
        tabs.add(TabItem().apply {
            tag = "expression_doutu_favorite"
            type = 103
            title = getContext().getString(R.string.expression_doutu_favorite)
            defaultTitle = this.title
        })
        updateAdapterItems()
        selectRecentTab()
    }

    override fun onShow() {
        super.onShow()
        collectTabLog()
    }

    /**
     * Releases the adapter's presenters and clears its sources so that pages reload their data.
     */
    override fun markPendingRefresh(value: Boolean) {
        pagerAdapter?.markChanged(value)
    }

    //搜集日志
    private fun collectTabLog(){
        // No log is written while currentTab is null or an unknown tag.
        when(currentTab){
            "expression_doutu_favorite" -> LogAgent.collectOpLog("FT36073")
            "expression_doutu_history" -> LogAgent.collectOpLog("FT36071")
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Swipes arrive here as mode 2. Out-of-range indexes are ignored.
     */
    override fun onPageSelected(index: Int) {
        if (index in 0 until tabs.size) {
            selectTab(tabs[index].tag as? String, 2)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
