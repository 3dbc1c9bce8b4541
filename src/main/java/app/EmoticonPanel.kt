/*
 * Builds an ordered list of emoticon items from two asynchronous sources, the presenter's
 * collection load and the environment's emoticon request, and shows that list as ViewPager pages
 * with matching tabs. markLoaded seeds the list with one type-104 item and starts both loads. Each
 * callback inserts its items at a fixed position (type 104, then type 100, then collections, then
 * other online items). Only the callback that finishes second rebuilds the tabs and picks an
 * initial tab, which it learns from isLoading and isEmoticonRequested. Page swipes, tab clicks and
 * the recent menu all route through selectItem, which stores selectedKey and syncs the tab view,
 * pager and adapter.
 */
package app

import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.iflytek.inputmethod.common.servicedata.OnFinishListener
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.datacollect.operatepath.OpPathCollectHelper
import com.iflytek.inputmethod.depend.expression.ExpressionConstants
import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher
import com.iflytek.inputmethod.input.view.display.expression.base.view.ScrollableTabView

/** 表情面板。负责加载表情集合、联网表情、标签与页面切换。 */
class EmoticonPanel(
    context: Context,
    environment: ExpressionCallback,
    themeCallback: ThemeCallback,
    panelHandler: PanelHandler
) : BaseExpressionPanel(context, environment, themeCallback, panelHandler),
    ViewPager.OnPageChangeListener,
    View.OnClickListener,
    EmoticonCollectionObserver,
    EmoticonListener,
    ScrollableTabView.TabClickListener {

    companion object

    /**
     * Shared with the pager adapter and the detail panel; startLoading registers this panel as its
     * observer, so collection results arrive in onCollectionsChanged.
     */
    private val controller = EmoticonCollectionPresenter(context, environment, themeCallback, panelHandler)
    /**
     * Page order: an index here is the pager page index, because updateTabs hands this same list
     * to the adapter and onPageSelected reads items by page number.
     */
    private val emoticonItems: MutableList<EmoticonItem> = ArrayList()
    private var pagerAdapter: EmoticonViewAdapter? = null
    /**
     * True from startLoading until onCollectionsChanged runs.
     */
    private var isLoading = false
    /**
     * True from requestEmoticons until its callback runs.
     */
    private var isEmoticonRequested = false
    private var hasOnlineData = false
    /**
     * selectItem ignores a repeat of this key, and selectInitialTab does nothing once it is set;
     * markPendingRefresh does not reset it.
     */
    private var selectedKey: String? = null
    /**
     * Raised only while onTabClick runs selectItem, so a page change fired from inside that call
     * skips reselecting and reports "1261" instead of "1264".
     */
    private var isItemClicked = false
    /**
     * Keeps the first page selection after the pager is set up from being reported.
     */
    private var hasPageSelected = false

    /**
     * Empties the list and hides the panel; onShow later calls notifyDataSetChanged on the adapter
     * if this pending state was set.
     */
    override fun markPendingRefresh(force: Boolean) {
        setPendingRefresh(true)
        setVisible(false)
        emoticonItems.clear()
        pagerAdapter?.markChanged(force)
    }

    /**
     * Resets the list to a single type-104 item and starts both loads; the online check runs only
     * with privacy authorization.
     */
    override fun markLoaded() {
        emoticonItems.clear()
        emoticonItems.add(
            EmoticonItem().apply {
                type = 104
                key = getEmoticonKey(104)
            }
        )
        // Both flags are raised before their loads start. If loadCollections answers
        // synchronously, isEmoticonRequested is still false, so each callback then builds the tabs
        // once.
        startLoading()
        requestEmoticons()
        if (AssistSettings.isPrivacyAuthorized()) {
            checkOnline()
        }
        setLoaded(true)
    }

    override fun onAnimationTick(animationType: Long) {
        // 2097152 is bit 21; any other animation type is ignored.
        if (FlagUtils.hasFlag(animationType, 2097152L)) {
            markLoaded()
        }
    }

    override fun onShow() {
        // Sampled before super.onShow() so the refresh decision uses the state on entry.
        val wasPending = isPendingRefresh()
        super.onShow()
        // A panel that is not loaded starts loading instead of refreshing.
        if (!isLoaded()) {
            markLoaded()
            return
        }
        if (wasPending) {
            pagerAdapter?.notifyDataSetChanged()
        }
        if (selectedKey == getEmoticonKey(100)) {
            LogAgent.collectOpLog("FT36051")
        }
    }

    override fun createView() {
        // Inflated without a parent, so layout params are set explicitly below.
        setRootView(LayoutInflater.from(getContext()).inflate(R.layout.expression_general_content_view, null))
        getRootView()?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        setViewPager(getRootView()?.findViewById(R.id.expression_content_view_pager))
        getViewPager()?.addOnPageChangeListener(this)
        getViewPager()?.offscreenPageLimit = 1
        pagerAdapter =
            EmoticonViewAdapter(getContext(), this, controller, getEnvironment(), getThemeCallback(), getPanelHandler())
        // Lets the adapter read the pager's current page at the moment it needs it.
        pagerAdapter?.setListener(object : PanelPagerAdapter.PositionProvider {
            override fun getPosition(): Int? = getViewPager()?.currentItem
        })
        getViewPager()?.adapter = pagerAdapter
        setTabContainer(getRootView()?.findViewById(R.id.expression_bottom_view))
        setPrevButton(getRootView()?.findViewById(R.id.expression_recent_menu))
        getPrevButton()?.setOnClickListener(this)
        getPrevButton()?.contentDescription = getContext().getString(R.string.expression_recent_custom_emoticon)
        setButtonIcon(getPrevButton()!!, R.drawable.expression_recent)
        setNextButton(getRootView()?.findViewById(R.id.expression_store_menu))
        getNextButton()?.setOnClickListener(this)
        getNextButton()?.contentDescription = getContext().getString(R.string.expression_emoticon_store)
        setButtonIcon(getNextButton()!!, R.drawable.expression_store)
        setTabView(getRootView()?.findViewById(R.id.expression_tab_view))
        getTabView()?.setTabCallbacks(getContext(), getThemeCallback(), this)
        getRootView()?.findViewById<View>(R.id.expression_bottom_view)?.setBackgroundColor(
            getThemeCallback().backgroundTint
        )
        // Builds the tabs now if data arrived before the view existed.
        if (emoticonItems.isNotEmpty()) {
            updateTabs()
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            getPrevButton() -> onMenuClick(3)
            getNextButton() -> onMenuClick(5)
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) = Unit

    override fun onPageSelected(page: Int) {
        // Guards against page numbers outside the list, for example after markPendingRefresh has
        // emptied it.
        if (page < 0 || page >= emoticonItems.size) {
            return
        }
        val item = emoticonItems[page]
        if (!isItemClicked) {
            // Source 2 keeps selectItem from calling setCurrentItem on the pager that is already
            // moving.
            selectItem(item.key, 2)
        }
        if (OpPathCollectHelper.isNeedCollect()) {
            // Page 3 is reported as "emoticon3".
            OpPathCollectHelper.onKbdTabSelect("emoticon" + page)
        }
        if (hasPageSelected) {
            if (isItemClicked) {
                isItemClicked = false
                getPanelHandler().onItemClick("1261", 1)
            } else {
                getPanelHandler().onItemClick("1264", 1)
            }
        }
        hasPageSelected = true
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    fun onRecycle() = Unit

    override fun onSymbolClick(item: EmoticonItem?, symbol: ParsedSymbol?) {
        // A null item or symbol is neither logged nor inserted.
        if (item == null || symbol == null) {
            return
        }
        LogAgent.collectOpLog(
            "FT36021",
            MapUtils.create()
                .append("d_class", item.name)
                .append("i_id", symbol.parsedSymbol)
                .append("d_from", "1")
                .map()
        )
        controller.insertSymbol(item, symbol)
    }

    override fun onEmoticonChanged() = Unit

    override fun onSymbolLongClick(item: EmoticonItem?, symbol: ParsedSymbol?) {
        // The detail panel shares the same controller, so its actions go through the same
        // presenter; item and symbol are passed on even when null.
        val detail = EmoticonDetailPanel(
            getContext(),
            controller,
            getEnvironment(),
            getThemeCallback(),
            getPanelHandler()
        )
        detail.setEmoticon(item, symbol)
        getPanelHandler().setCallback(detail)
    }

    /**
     * A missing inputData counts as portrait.
     */
    override fun isLandscape(): Boolean = getEnvironment().inputData?.isLandscape == true

    override fun onTabClick(tab: TabItem) {
        getThemeCallback().performKeyFeedback()
        // Tags are item keys set in toTabItem; key feedback still plays when the tag is null.
        if (tab.tag == null) {
            return
        }
        isItemClicked = true
        selectItem(tab.tag as? String, 3)
        isItemClicked = false
    }

    private fun startLoading() {
        isLoading = true
        controller.addObserver(this)
        controller.loadCollections()
    }

    private fun requestEmoticons() {
        isEmoticonRequested = true
        val emoticon = getEnvironment().inputData?.getEmoticonData()
        emoticon?.setTermType(
            if (getPanelHandler().getEntrance() == ExpressionConstants.ExpressionEntrance.symbolpanel_emtion) 1 else 0
        )
        hasOnlineData = emoticon?.hasDraftData() == true
        // Example: list [104, c1] and result [type 0, type 100, type 5] give [104, hot, c1, e5],
        // and the type-0 item is dropped.
        emoticon?.requestEmotion(OnFinishListener<ArrayList<EmoticonItem>> { _, emoticons, _ ->
            isEmoticonRequested = false
            // Keep only the hot placeholder and the collections; online items are rebuilt below.
            emoticonItems.removeAll { it.type.toInt() != 104 && it.type.toInt() != 103 }
            // Only the first type-100 item is kept, keyed "emoticon_id_100".
            emoticons.firstOrNull { it.type.toInt() == 100 }?.let { hot ->
                hot.key = getEmoticonKey(100)
                var insertIndex = 0
                if (emoticonItems.any { it.type.toInt() == 104 }) {
                    insertIndex++
                }
                emoticonItems.add(insertIndex, hot)
            }
            val others = emoticons.filter { it.type.toInt() != 0 && it.type.toInt() != 10 && it.type.toInt() != 100 }
            others.forEach { item ->
                item.key = "emoticon_" + item.type
                emoticonItems.add(item)
            }
            // Rebuilds here only if the collections have already arrived.
            if (!isLoading) {
                updateTabs()
                selectInitialTab()
            }
        }, false)
    }

    private fun checkOnline() {
        getEnvironment().imeCoreService?.checkOnlineEmoticon()
    }

    fun onMenuClick(menuType: Int) {
        when (menuType) {
            3 -> {
                // Selects whatever is first, normally the seeded type-104 item.
                val first = emoticonItems.firstOrNull()
                selectItem(first?.key, 4)
            }
            5 -> {
                LogAgent.collectOpLog(
                    "FT36024",
                    MapUtils.create().append("d_from", "4").map()
                )
                val bundle = Bundle().apply {
                    // Opens settings with landing page 10218 and launch flag 768.
                    putInt("landing_page", 10218)
                }
                SettingLauncher.launch(getContext(), bundle, 768)
            }
        }
    }

    /** tabSelectFrom: 0 initial selection, 2 page scroll, 3 tab click, 4 recent menu. */
    private fun selectItem(selected: String?, tabSelectFrom: Int) {
        // selectedKey is stored before the index lookup, so a key missing from the list is still
        // remembered and a repeat call with it returns at once.
        if (selected == null || selectedKey == selected) {
            return
        }
        selectedKey = selected
        val index = indexOfKey(selected) ?: return
        if (tabSelectFrom != 0) {
            // The initial selection does not write the tab title back; other sources store the key
            // so selectInitialTab can restore it.
            getPanelHandler().setTabTitle(1, selected)
        }
        if (selected == getEmoticonKey(10)) {
            RunConfig.setEmoticonHasUseCustom(true)
        }
        val smooth = tabSelectFrom != 0
        // Skips updating the widget that caused the change: the tab view on a tab click, the pager
        // on a swipe.
        if (tabSelectFrom != 3) {
            getTabView()?.selectValue(selected)
        }
        if (tabSelectFrom != 2) {
            getViewPager()?.setCurrentItem(index, smooth)
        }
        pagerAdapter?.onPositionChanged(index)
        // Highlights the recent button only on the first page.
        getPrevButton()?.isSelected = index == 0
        if (selectedKey == getEmoticonKey(100)) {
            LogAgent.collectOpLog("FT36051")
        }
    }

    /**
     * Linear scan that returns the first matching index, or null when no item has the key.
     */
    private fun indexOfKey(key: String): Int? {
        val count = emoticonItems.size
        for (index in 0 until count) {
            if (emoticonItems[index].key == key) {
                return index
            }
        }
        return null
    }

    private fun updateTabs() {
        // The adapter receives every item, but the tab list leaves out type 104, so tabs are
        // matched to items by key and not by position.
        pagerAdapter?.setEmoticons(emoticonItems)
        if (getTabView() == null) {
            return
        }
        val items = ArrayList<TabItem>()
        emoticonItems.forEach { item ->
            toTabItem(item)?.let(items::add)
        }
        getTabView()?.setItems(items)
    }

    private fun toTabItem(item: EmoticonItem): TabItem? {
        if (item.type.toInt() == 104) {
            return null
        }
        return TabItem().apply {
            type = 100
            tag = item.key
            // Type 100 shows a badge drawable with a content description instead of a text title.
            if (item.type.toInt() != 100) {
                title = item.name
                defaultTitle = item.name
            } else {
                badge = R.drawable.expression_hot
                defaultTitle = getContext().getString(R.string.expression_content_description_hot)
            }
        }
    }

    /**
     * Order of choice: an existing selection, then the saved tab title if the list still has it,
     * then the environment's selected type, then the type-100 key. For example, a saved
     * "emoticon_5" missing from the list falls back to "emoticon_id_100".
     */
    private fun selectInitialTab() {
        if (selectedKey != null) {
            return
        }
        val tag = getPanelHandler().getTabTitle(1)
        if (tag != null) {
            selectItem(if (emoticonItems.any { it.key == tag }) tag else getEmoticonKey(100), 0)
            return
        }
        // -1 means no preferred type, which leads to the type-100 fallback.
        val selected = getEnvironment().inputData?.getEmoticonData()?.getSelectedEmoticonType() ?: -1
        if (selected >= 0) {
            val match = emoticonItems.firstOrNull { it.type.toInt() == selected }
            selectItem(if (match != null) match.key else getEmoticonKey(100), 0)
            return
        }
        selectItem(getEmoticonKey(100), 0)
    }

    /**
     * Type 100 gives "emoticon_id_100".
     */
    private fun getEmoticonKey(type: Byte): String = "emoticon_id_" + type

    override fun onCollectionsChanged(collections: List<EmoticonCollection>) {
        isLoading = false
        // Example: [104, hot, e5] plus collection c1 gives insertIndex 2 and [104, hot, c1, e5];
        // earlier collection items are replaced, not added twice.
        emoticonItems.removeAll { it.type.toInt() == 103 }
        val collectionItems = ArrayList<EmoticonItem>()
        collections.forEach { collection ->
            collectionItems.add(toCollectionItem(collection))
        }
        var insertIndex = 0
        if (emoticonItems.any { it.type.toInt() == 104 }) {
            insertIndex++
        }
        if (emoticonItems.any { it.type.toInt() == 100 }) {
            insertIndex++
        }
        emoticonItems.addAll(insertIndex, collectionItems)
        // Rebuilds here only if the online request has already answered.
        if (!isEmoticonRequested) {
            updateTabs()
            selectInitialTab()
        }
    }

    /**
     * The collection id becomes the item key, and type 103 marks the item for replacement on the
     * next onCollectionsChanged.
     */
    private fun toCollectionItem(collection: EmoticonCollection): EmoticonItem {
        return EmoticonItem().apply {
            name = collection.mName
            key = collection.mCid
            type = 103
            emoticons = collection.getAllEmoticons()
        }
    }
}
