/*
 * Emoji page of an expression keyboard: it fetches emoji groups from an INEmoji service, shows
 * them as pager pages plus bottom tabs, and commits the picked emoji into the editor. Control
 * flows onShow → markLoaded, which registers for onEmojiGroupLoad; that callback reorders
 * mTabItems (recent group first, optional type-4 group at index 1), pushes it out through
 * updateTabs, then picks a start tab via selectDefaultTab. Tab taps, button clicks and page swipes
 * all meet in selectTab, whose action code says which widgets still need syncing so they don't
 * re-trigger each other. A main-looper handler and weakly held helpers run deferred work without
 * keeping the panel alive. Commits go through an EmojiCommitter created by whichever commit path
 * first needs it.
 */
package app

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.tencent.TencentUtils
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.datacollect.operatepath.OpPathCollectHelper
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiCombineItem
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiGroupItem
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiNormalItem
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiQQPkgItem
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji
import com.iflytek.inputmethod.depend.input.emojinotsticker.interfaces.OnEmojiGroupListener
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.view.display.expression.base.view.ScrollableTabView
import com.iflytek.inputmethod.input.view.display.expression.base.view.SlideableViewPager
import com.iflytek.inputmethod.input.view.display.expression.emoji.EmojiDeleteView

import java.lang.ref.WeakReference

class EmojiExpressionPanel(
    context: Context,
    environment: ExpressionCallback,
    themeCallback: ThemeCallback,
    panelHandler: PanelHandler
) : BaseExpressionPanel(context, environment, themeCallback, panelHandler),
    ViewPager.OnPageChangeListener,
    View.OnClickListener,
    EmojiPanelCallback,
    WechatEmojiManager.OnEmojiUpdateListener,
    OnEmojiGroupListener,
    ScrollableTabView.TabClickListener {

    /**
     * Null until createView; after updateTabs it holds one page per entry of mTabItems, in the
     * same order.
     */
    private var mPagerAdapter: EmojiGroupPagerAdapter? = null
    private var mDeleteView: EmojiDeleteView? = null
    private var mGroupLoader: EmojiGroupLoader? = null
    /**
     * Fetched once in init and may stay null; every use is null-checked, so a null service skips
     * registration and commit recording.
     */
    private var mEmojiService: INEmoji? = null
    /**
     * Created on the first commit that needs it and reused afterwards, with inputData set once at
     * creation.
     */
    private var mInputCommitter: EmojiCommitter? = null
    /**
     * Set before a tab or button driven switch so the next onPageSelected reports "1260" instead
     * of "1263". It is cleared when consumed there, and onTabClick also clears it after its own
     * call.
     */
    private var mFromKeyboardBtn: Boolean = false
    /**
     * False until the first onPageSelected, so the first page selection sends no item click; every
     * later one does.
     */
    private var mClickSwitchPage: Boolean = false
    /**
     * Last key passed to selectTab; a repeated key makes selectTab return at once.
     */
    private var mSelectedTab: String? = null
    /**
     * Updated in onPageSelected and read by PagerIndexProvider on the adapter's behalf.
     */
    private var mCurrentPageIndex: Int = 0
    /**
     * Ordered group list; an item's index here is its pager page index, and indexOfTab searches
     * it.
     */
    private var mTabItems: MutableList<EmojiGroupItem> = mutableListOf()
    private var mWechatEmojiManager: WechatEmojiManager = WechatEmojiManager(getContext())
    private var mHasInit: Boolean = true
    private var mLoaded2: Boolean = true
    /**
     * handleMessage matches the literals 1, 2 and 3, so these codes must keep those values.
     */
    val msgRefresh: Int = 1
    val msgDismiss: Int = 2
    val msgGuide: Int = 3
    /**
     * Runs on the main looper and holds the panel weakly, so queued guide messages don't keep a
     * discarded panel alive.
     */
    private val mHandler: Handler = RepeatKeyHandler(this)

    init {
        // Without inputData the emoji service stays null and no group listener is ever registered.
        val inputData = getEnvironment().inputData
        mEmojiService = inputData?.getEmojiNotSticker()
    }

    override fun createView() {
        setRootView(LayoutInflater.from(getContext()).inflate(
            R.layout.expression_emoji_content_view,
            null
        ))

        // -1 is MATCH_PARENT in both dimensions; background 0 is fully transparent.
        getRootView()?.layoutParams = FrameLayout.LayoutParams(-1, -1)
        getRootView()?.setBackgroundColor(0)

        val viewPager: SlideableViewPager? =
            getRootView()?.findViewById(R.id.expression_content_view_pager)
        setViewPager(viewPager)
        getViewPager()?.apply {
            addOnPageChangeListener(this@EmojiExpressionPanel)
            // Keeps one neighbouring page on each side alive while swiping.
            setOffscreenPageLimit(1)
        }

        mPagerAdapter = EmojiGroupPagerAdapter(
            getContext(),
            mWechatEmojiManager,
            this,
            getEnvironment(),
            getThemeCallback(),
            getPanelHandler()
        )
        // The adapter asks this provider for the current page, which reads mCurrentPageIndex.
        mPagerAdapter?.setListener(PagerIndexProvider() as PanelPagerAdapter.PositionProvider)
        getViewPager()?.setAdapter(mPagerAdapter)

        mDeleteView = getRootView()?.findViewById(R.id.expression_backspace)
        mDeleteView?.setThemeCallback(getThemeCallback())
        // Backspace works through raw touch so press and release map to separate key down and key
        // up calls.
        mDeleteView?.setOnTouchListener(DeleteTouchListener(this) as View.OnTouchListener)

        setTabContainer(getRootView()?.findViewById(R.id.expression_bottom_view))

        setPrevButton(getRootView()?.findViewById(R.id.expression_recent_menu))
        getPrevButton()?.setOnClickListener(this)
        getPrevButton()?.setContentDescription(
            getContext().getString(R.string.expression_recent_emoji)
        )
        // The !! requires the layout to contain this button; a missing view throws here.
        setButtonIcon(getPrevButton()!!, R.drawable.expression_recent)

        setNextButton(getRootView()?.findViewById(R.id.expression_store_menu))
        getNextButton()?.setOnClickListener(this)
        getNextButton()?.setContentDescription(
            getContext().getString(R.string.expression_emoji_store)
        )
        setButtonIcon(getNextButton()!!, R.drawable.expression_store)

        setTabView(
            getRootView()?.findViewById<ScrollableTabView?>(R.id.expression_tab_view)
        )
        getTabView()?.setTabCallbacks(
            getContext(),
            getThemeCallback(),
            this as ScrollableTabView.TabClickListener
        )

        // Groups may have loaded before the view existed, when the adapter and tab view were still
        // null; this pushes them out now.
        if (mTabItems.isNotEmpty()) {
            updateTabs()
        }
    }

    /**
     * Start tab precedence: the saved RunConfig value if it is the history key, "emoji-" plus a
     * group name, or a group id; otherwise the first non-history tab key; otherwise the first
     * item's id. Example: saved "emoji-Food" with a group named "Food" is kept; saved "xyz"
     * matching no name or id falls to the first non-history tab.
     */
    private fun selectDefaultTab() {
        var emojiTabSelect: String? = RunConfig.getEmojiTabSelect()
        var selected: Boolean = !emojiTabSelect.isNullOrEmpty()

        if (selected) {
            // Kept without a lookup because onEmojiGroupLoad always places a recent item at index
            // 0.
            if (emojiTabSelect == "emoji-historycolumn") {
                selected = true
            } else if (emojiTabSelect!!.startsWith("emoji-")) {
                val key: String = emojiTabSelect!!.substring("emoji-".length)
                var match: EmojiGroupItem? = null
                for (item: EmojiGroupItem? in mTabItems) {
                    if (!item!!.getName().isNullOrEmpty() &&
                        item!!.getName().equals(key)) {
                        match = item
                        break
                    }
                }
                selected = match != null
            } else {
                selected = false
            }

            // Second chance: the saved string is matched directly against group ids.
            if (!selected) {
                var match: EmojiGroupItem? = null
                for (item: EmojiGroupItem? in mTabItems) {
                    if (item!!.getId().equals(emojiTabSelect)) {
                        match = item
                        break
                    }
                }
                selected = match != null
            }
        }

        if (!selected) {
            // Index 0 is the recent group, so this normally picks the item at index 1.
            for (item: EmojiGroupItem? in mTabItems) {
                val tag: String? = getTabKey(item)
                if (tag != "emoji-historycolumn") {
                    emojiTabSelect = tag
                    selected = true
                    break
                }
            }
            if (!selected) {
                // Reached only when every item is the history group; with an empty list the result
                // is null, which selectTab ignores.
                emojiTabSelect = mTabItems.firstOrNull()?.getId()
            }
        }

        // Action 0: no tab title update and no smooth scroll.
        selectTab(emojiTabSelect, 0)
    }

    /**
     * The pager gets every item, but the tab view omits the recent group, which is reached through
     * the prev button instead. Tab positions are therefore offset by one from pager pages, so tabs
     * and pages are matched by tag, never by index.
     */
    private fun updateTabs() {
        if (mPagerAdapter != null) {
            mPagerAdapter?.setItems(mTabItems)
        }

        if (getTabView() != null) {
            val tabs: MutableList<TabItem> = ArrayList<TabItem>()
            for (groupItem: EmojiGroupItem? in mTabItems) {
                if (TextUtils.equals(groupItem!!.getName(), "emoji-historycolumn")) {
                } else {
                    val tabItem: TabItem? = TabItem()
                    tabItem!!.type = groupItem.type
                    tabItem.tag = getTabKey(groupItem)
                    // Type-4 groups get a badge and a fixed string title, and their tab is
                    // disabled.
                    if (groupItem.type == 4) {
                        tabItem.badge = R.drawable.expression_wechat
                        tabItem.defaultTitle =
                            getContext().getString(R.string.expression_wechat_emoji)
                        tabItem.enabled = false
                    } else {
                        tabItem.title = groupItem.getName()
                        tabItem.defaultTitle = groupItem.getName()
                    }
                    tabs.add(tabItem)
                }
            }
            getTabView()?.setItems(tabs)
        }
    }

    /**
     * The action code names the widget that triggered the change, and that widget is skipped: 2
     * comes from a pager swipe (pager untouched), 3 from a tab click (tab view untouched), 4 from
     * the prev button (button untouched). 0 syncs all three, and any non-zero value also sets the
     * panel title and scrolls smoothly. Example: onPageSelected(2) calls action 2, so the tab view
     * selects the tab and the prev button is deselected because index 2 isn't 0.
     */
    private fun selectTab(tab: String?, action: Int) {
        if (tab != null && mSelectedTab != tab) {
            // Stored before the lookup, so an unknown key is still remembered and a repeat call
            // returns early.
            mSelectedTab = tab

            val pageIndex: Int = indexOfTab(tab)
            if (pageIndex < 0) {
                return
            }

            if (action != 0) {
                getPanelHandler().setTabTitle(0, getTabKey(mTabItems.get(pageIndex)))
            }

            val smooth: Boolean = action != 0
            if (action != 2) {
                val currentItem: Int = getViewPager()?.getCurrentItem() ?: 0
                if (currentItem != pageIndex) {
                    getViewPager()?.setCurrentItem(pageIndex, smooth)
                }
            }

            // Skips re-selecting a tab the tab view already shows.
            if (action != 3 && getTabView() != null &&
                tab != (getTabView()?.getSelectedItem()?.tag as? String)) {
                getTabView()?.selectValue(tab)
            }

            if (action != 4 && getPrevButton() != null) {
                getPrevButton()?.setSelected(pageIndex == 0)
            }

            // The delete key is hidden while the type-4 group page is shown.
            if ("emoji_id_wechat" == tab) {
                mDeleteView?.visibility = View.GONE
                LogAgent.collectOpLog("FT36076")
            } else {
                mDeleteView?.visibility = View.VISIBLE
            }
        }
    }

    private fun onTabChanged(tab: String?) {
    }

    // Built-in groups are keyed by name, shop groups by id.
    private fun getTabKey(item: EmojiGroupItem?): String {
        // Non-shop groups: the recent group keeps its bare name, type 0 becomes "emoji-" plus the
        // name (e.g. "Food" → "emoji-Food"), and other types use the id. A null item throws at the
        // !!.
        if (!item!!.isFromShop()) {
            val name: String = item.getName() ?: ""
            if (name == "emoji-historycolumn") {
                return name
            }
            if (item.type == 0) {
                return "emoji-" + name
            }
            return item.getId()
        }
        return item.getId()
    }

    /**
     * Linear scan over tab keys; returns -1 when no item matches.
     */
    private fun indexOfTab(tab: String?): Int {
        val count: Int = mTabItems.size
        for (i in 0 until count) {
            if (tab == getTabKey(mTabItems.get(i))) {
                return i
            }
        }
        return -1
    }

    /**
     * Decides whether the first-use guide is suppressed. It is false only when FullWidthHelper
     * reports false, inputData exists, sub-mode 16 isn't 5, and the keyboard for the current
     * orientation has x offset 0 and width exactly 1.0; missing inputData counts as true.
     */
    private val isFullWidthKeyboard: Boolean
        get() {
            if (FullWidthHelper.isFullWidth()) {
                return true
            }
            val inputData: InputData? = getEnvironment().inputData
            if (inputData != null) {
                if (inputData.getSubMode(16L) == 5) {
                    return true
                }
                return if (PhoneInfoUtils.isLandscape(getContext())) {
                    if (Settings.getLandKeyboardWidthXOffset() == 0 && Settings.getLandKeyboardWidth()
                        .toDouble() == 1.0) {
                        false
                    } else {
                        true
                    }
                } else if (Settings.getPortKeyboardWidthXOffset() == 0 && Settings.getPortKeyboardWidth()
                        .toDouble() == 1.0) {
                    false
                } else {
                    true
                }
            } else {
                return true
            }
        }

    /**
     * Registration comes before load() so the group listener is in place when the load runs. The
     * loader is created once and reused, and setLoaded makes later onShow calls take the refresh
     * path.
     */
    override fun markLoaded() {
        if (mEmojiService != null) {
            mEmojiService!!.regist(this as OnEmojiGroupListener)
        }
        if (mGroupLoader == null) {
            mGroupLoader = EmojiGroupLoader(getContext(), getEnvironment().assistProcessService)
        }
        if (mGroupLoader != null) {
            mGroupLoader!!.load()
        }
        setLoaded(true)
    }

    /**
     * The view is built on first request. The guide message is removed before being sent again, so
     * repeated calls leave only one pending, 200 ms out.
     */
    override fun getView(): View? {
        if (getRootView() == null) {
            createView()
            refreshBackground()
        }
        if (!RunConfig.getBoolean("key_nemoji_first_use_guide_shown", false) && !this.isFullWidthKeyboard) {
            mHandler.removeMessages(msgGuide)
            mHandler.sendEmptyMessageDelayed(msgGuide, 200L)
        }
        return getRootView()
    }

    /**
     * The first show loads the groups; later shows only reconcile the type-4 page and log when it
     * is selected.
     */
    override fun onShow() {
        super.onShow()
        if (!isLoaded()) {
            markLoaded()
        } else {
            refreshAdapterState()
            if ("emoji_id_wechat" == mSelectedTab) {
                LogAgent.collectOpLog("FT36076")
            }
        }
        registerChatListener()
    }

    /**
     * Undoes markLoaded: drops pending dismiss and guide messages, unregisters the group listener,
     * cancels the load, and dismisses guide 52 if it is up.
     */
    override fun markPendingRefresh(force: Boolean) {
        super.markPendingRefresh(force)
        mHandler.removeMessages(msgDismiss)
        mHandler.removeMessages(msgGuide)
        if (mEmojiService != null) {
            mEmojiService!!.unregist(this as OnEmojiGroupListener)
        }
        if (mGroupLoader != null) {
            mGroupLoader!!.cancel()
        }
        val bundleContext = FIGI.getBundleContext()
        val serviceSync: Any? = bundleContext.getServiceSync(IGuideManager::class.java.getName())
        val guideManager: IGuideManager = serviceSync as IGuideManager
        guideManager.dismiss(52)
    }

    /**
     * Code 3 opens the recent group with action 4, since the prev button is already marked
     * selected here; code 5 launches settings with a landing-page bundle.
     */
    fun onToolbarAction(requestCode: Int) {
        if (requestCode == 3) {
            mFromKeyboardBtn = true

            if (getPrevButton() != null) {
                getPrevButton()?.setSelected(true)
            }

            selectTab("emoji-historycolumn", 4)
        } else if (requestCode == 5) {
            LogAgent.collectOpLog(
                "FT36024",
                MapUtils.create().append("d_from", "3").map()
            )
            val bundle: Bundle = Bundle()
            bundle.putInt("landing_page", 10220)

            SettingLauncher.launch(getContext(), bundle, 768)
        }
    }

    /**
     * The flag is raised only for the span of this selectTab call; action 3 leaves the tab view,
     * which already shows the tapped tab.
     */
    override fun onTabClick(item: TabItem) {
        mFromKeyboardBtn = true

        val tag: Any? = item.tag
        if (tag != null && tag is String) {
            selectTab(tag as String, 3)
        }
        mFromKeyboardBtn = false
    }

    /**
     * Maps the two toolbar buttons onto the request codes of onToolbarAction.
     */
    override fun onClick(view: View?) {
        if (view === getPrevButton()) {
            onToolbarAction(3)
        } else if (view === getNextButton()) {
            onToolbarAction(5)
        }
    }

    /**
     * Handled once: the listener unregisters on first delivery. Null or empty input still leaves a
     * list holding only a new recent item.
     */
    override fun onEmojiGroupLoad(items: MutableList<EmojiGroupItem>?) {
        if (mEmojiService != null) {
            mEmojiService!!.unregist(this as OnEmojiGroupListener)
        }

        mTabItems.clear()
        if (items != null && items.isNotEmpty()) {
            mTabItems.addAll(items)
        }

        var recentIndex: Int = -1
        val count: Int = mTabItems.size
        for (i in 0 until count) {
            if ("emoji-historycolumn".equals(mTabItems.get(i).getName())) {
                recentIndex = i
                break
            }
        }

        // The recent group always comes first.
        if (recentIndex == -1) {
            // Example: [A, B] becomes [recent, A, B], and [A, recent, B] becomes [recent, A, B] in
            // the branch below.
            val recentItem: EmojiGroupItem? = EmojiGroupItem()
            recentItem!!.setName("emoji-historycolumn")
            mTabItems.add(0, recentItem)
        } else if (recentIndex > 0) {
            val recentItem: EmojiGroupItem = mTabItems.get(recentIndex)
            mTabItems.removeAt(recentIndex)
            mTabItems.add(0, recentItem)
        }

        // The type-4 group is added only with privacy authorized, a chat editor, and at least one
        // stored emoji.
        if (AssistSettings.isPrivacyAuthorized() && isWechatChat() &&
            mWechatEmojiManager.getEmojiCount() > 0) {
            ensureWechatTab()
        }

        // Tabs must be rebuilt first, since selectDefaultTab and indexOfTab read the new list and
        // the pager needs its pages.
        updateTabs()
        selectDefaultTab()
    }

    /**
     * Syncs the tab view and prev button to a swiped or programmatic page change; action 2 keeps
     * selectTab from moving the pager again.
     */
    override fun onPageSelected(position: Int) {
        mCurrentPageIndex = position
        val item: EmojiGroupItem? = mPagerAdapter?.getItem(position)
        if (item != null) {
            selectTab(getTabKey(item), 2)

            if (OpPathCollectHelper.isNeedCollect()) {
                OpPathCollectHelper.onKbdTabSelect("emoji" + position)
            }

            if (getPanelHandler() != null && mClickSwitchPage) {
                if (mFromKeyboardBtn) {
                    mFromKeyboardBtn = false
                    getPanelHandler().onItemClick("1260", 1)
                } else {
                    getPanelHandler().onItemClick("1263", 1)
                }
            }
            mClickSwitchPage = true

            // The recent page is refreshed on every visit; page 1 is refreshed too when the item
            // at index 0 has type 0.
            if (position == 0) {
                mPagerAdapter?.refreshItem(position)
            }
            if (position == 1 && mTabItems.get(0).type == 0) {
                mPagerAdapter?.refreshItem(position)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
    }

    fun onRelease() {
    }

    /**
     * Horizontal value is the panel width; vertical is its height minus the bottom offset.
     */
    override fun getPopupLocation(): IntArray {
        return intArrayOf(getPanelHandler().getWidth(), getPanelHandler().getHeight() - getPanelHandler().getBottomOffset())
    }

    /**
     * Order: record the commit with the emoji service, optionally log, enable engine emoji input
     * the first time (setting still -1), make sure the committer exists, then build and send the
     * request.
     */
    override fun commitNormalEmoji(item: EmojiNormalItem?, from: Int) {
        if (item == null) {
            return
        }

        var unicode: String? = null
        if (mEmojiService != null) {
            mEmojiService!!.commit(item, from)
        }

        if (BlcConfig.getConfigValue("010264") == 1) {
            LogAgent.collectOpLog(
                "FT36020",
                MapUtils
                    .create()
                    .append("d_class", item.getGrpName())
                    .append("i_id", item.getUnicode())
                    .append("d_from", "1")
                    .map()
            )
        }

        if (Settings.getEngineEmojiInput() == -1) {
            Settings.setEngineEmojiInput(1)
            if (getEnvironment().keyActionListener != null) {
                getEnvironment().keyActionListener!!.updateEmojiInputEnable(true)
            }
        }

        if (mInputCommitter == null) {
            mInputCommitter = EmojiCommitter(getEnvironment().imeCoreService as IImeCore?, getEnvironment().imeShow)
            if (mInputCommitter != null) {
                mInputCommitter!!.setInputData(getEnvironment().inputData)
            }
        }

        val request: EmojiCommitRequest? = EmojiCommitRequest()
        request!!.setCommitType(0)
        request.setSbCode(item.getSoftBank())

        unicode = item.getUnicode()
        // Skin variants: a stored index replaces the base code with that skin code, e.g. index 2 →
        // getSkinCodes()[2]; -1 keeps the base unicode.
        if (item.getChangeSkin()) {
            val skinIndex: Int = RunConfig.getEmojiSkin(unicode)
            if (skinIndex != -1) {
                unicode = item.getSkinCodes()[skinIndex]
            }
        }

        request.setUniCode(unicode)
        request.setEnableWechatFilter(true)
        request.setEmoji(true)

        // Commit mode 10 is used only when the config flag is 1 and the edited package is
        // com.tencent.mm; otherwise mode 9.
        val wechatCommitOn: Boolean =
            BlcConfig.getConfigValue("010157") == 1 &&
                getEnvironment().inputData?.getCurrentEditPackageName() == "com.tencent.mm"
        mInputCommitter?.commit(request, if (wechatCommitOn) 10 else 9, from, null)
    }

    /**
     * Null or empty text commits nothing. Text goes straight to the IME core; the committer is
     * only notified afterwards, and only under the same flag-and-package condition used for normal
     * emoji.
     */
    override fun commitCombineItem(item: EmojiCombineItem?) {
        if (item == null) {
            return
        }

        var combine: EmojiCombineItem? = item
        if (combine?.getText() == null || combine!!.getText()!!.length == 0) {
            combine = null
        }

        if (combine != null) {
            getEnvironment().imeCoreService?.commitText(combine.getText())

            if (BlcConfig.getConfigValue("010264") == 1) {
                LogAgent.collectOpLog(
                    "FT36020",
                    MapUtils
                        .create()
                        .append("d_class", combine!!.getGrpName())
                        .append("i_id", combine.getText())
                        .append("d_from", "1")
                        .map()
                )
            }

            val enableWechatService: Boolean =
                BlcConfig.getConfigValue("010157") == 1 &&
                    getEnvironment().inputData?.getCurrentEditPackageName() == "com.tencent.mm"
            if (enableWechatService) {
                if (mInputCommitter == null) {
                    mInputCommitter = EmojiCommitter(getEnvironment().imeCoreService as IImeCore?, getEnvironment().imeShow)
                    mInputCommitter?.setInputData(getEnvironment().inputData)
                }
                mInputCommitter?.onTextCommitted()
            }
        }
    }

    /**
     * The package's own type doubles as the commit mode, and the committer's result is routed to
     * onTabChanged through QQPackageCommitCallback.
     */
    override fun commitQQPackage(
        pkg: EmojiQQPkgItem?,
        groupName: String?,
        enableWechatFilter: Boolean,
        from: Int
    ) {
        if (pkg == null) {
            return
        }

        if (BlcConfig.getConfigValue("010264") == 1) {
            LogAgent.collectOpLog(
                "FT36020",
                MapUtils
                    .create()
                    .append("d_class", groupName)
                    .append("i_id", pkg.title)
                    .append("d_from", "1")
                    .map()
            )
        }

        if (mInputCommitter == null) {
            mInputCommitter = EmojiCommitter(getEnvironment().imeCoreService as IImeCore?, getEnvironment().imeShow)
            mInputCommitter?.setInputData(getEnvironment().inputData)
        }

        val request: EmojiCommitRequest? = EmojiCommitRequest()
        request!!.setType(pkg.type)
        request.setMap(pkg.map)
        request.setTitle(pkg.title)
        request.setEnableWechatFilter(enableWechatFilter)

        mInputCommitter?.commit(
            request,
            pkg.type,
            from,
            QQPackageCommitCallback() as EmojiCommitter.CommitCallback
        )
    }

    override fun setSlideEnabled(enabled: Boolean) {
        // Turns pager swiping on or off.
        getViewPager()?.setIsSlideable(enabled)
    }

    /**
     * Needs privacy authorization and a chat editor; refresh results come back through onUpdated.
     */
    private fun registerChatListener() {
        if (!AssistSettings.isPrivacyAuthorized()) {
            return
        }
        if (isWechatChat()) {
            mWechatEmojiManager.setOnUpdateListener(this as WechatEmojiManager.OnEmojiUpdateListener)
            mWechatEmojiManager.refresh()
        }
    }

    /**
     * Posting to the main-looper handler moves the adapter update onto the UI thread, whichever
     * thread reports the update.
     */
    override fun onUpdated() {
        mHandler.post(PanelRunnable(this))
    }

    /**
     * Four cases: page present and eligible → refresh it; present but not eligible → remove every
     * type-4 page; absent but eligible → refreshWechat; neither → nothing.
     */
    private fun refreshAdapterState() {
        if (mPagerAdapter == null) {
            return
        }

        val wechatEligible: Boolean =
            isWechatChat() && mWechatEmojiManager.getEmojiCount() > 0
        if (mPagerAdapter!!.hasWechatItem()) {
            if (wechatEligible) {
                mPagerAdapter!!.refreshWechat()
            } else {
                mPagerAdapter!!.removeItems { it.type == 4 }
            }
        } else if (wechatEligible) {
            mPagerAdapter!!.refreshWechat()
        }
    }

    /**
     * Both the editor package check and the IS_CHAT_EDITOR extra must be true; a missing
     * EditorInfo or extras gives false.
     */
    private fun isWechatChat(): Boolean {
        val editorInfo: EditorInfo? = getEnvironment().imeCoreService?.getEditorInfo()
        if (editorInfo != null) {
            if (TencentUtils.isWechat(editorInfo.packageName)) {
                val extras: Bundle? = editorInfo.extras
                if (extras != null && extras.getBoolean("IS_CHAT_EDITOR")) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Inserts at index 1, right after the recent group, and never twice. An empty list returns
     * false without inserting, since index 1 would be out of range.
     */
    private fun ensureWechatTab(): Boolean {
        if (mTabItems.isEmpty()) {
            return false
        }

        var found: Boolean = false
        for (item: EmojiGroupItem? in mTabItems) {
            if (item!!.type == 4) {
                found = true
                break
            }
        }

        if (!found) {
            val wechatItem: EmojiGroupItem? = EmojiGroupItem()
            wechatItem!!.type = 4
            wechatItem.setId("emoji_id_wechat")
            mTabItems.add(1, wechatItem)
        }

        return true
    }

    /**
     * Lets the adapter read the current page without holding a reference to the panel's fields.
     */
    private inner class PagerIndexProvider : PanelPagerAdapter.PositionProvider {
        override fun getPosition(): Int = mCurrentPageIndex
    }

    private inner class QQPackageCommitCallback : EmojiCommitter.CommitCallback {
        override fun onCommitResult(result: String?) {
            onTabChanged(result)
        }
    }

    /**
     * Message 1 selects the type-4 tab, 2 does nothing, and 3 shows guide 52; messages arriving
     * after the panel is collected are dropped.
     */
    private class RepeatKeyHandler internal constructor(panel: EmojiExpressionPanel) :
        Handler(Looper.getMainLooper()) {
        private val mPanelRef: WeakReference<EmojiExpressionPanel>

        init {
            mPanelRef = WeakReference<EmojiExpressionPanel>(panel)
        }

        public override fun handleMessage(msg: Message) {
            val panel: EmojiExpressionPanel? = mPanelRef.get()
            if (panel == null) {
                return
            }

            when (msg.what) {
                1 -> panel.selectTab("emoji_id_wechat", 0)
                2 -> {
                }
                3 -> (FIGI.getBundleContext().getServiceSync(IGuideManager::class.java.getName()) as IGuideManager).show(52)
            }
        }
    }

    /**
     * A press reports the touch and key down "48", and release or cancel reports key up. Both are
     * consumed so the view keeps getting the gesture; any other action returns false.
     */
    private class DeleteTouchListener internal constructor(panel: EmojiExpressionPanel) :
        View.OnTouchListener {
        private val mPanelRef: WeakReference<EmojiExpressionPanel>

        init {
            mPanelRef = WeakReference<EmojiExpressionPanel>(panel)
        }

        public override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val panel: EmojiExpressionPanel? = mPanelRef.get()
            if (panel == null) {
                return false
            }
            return if (event!!.getAction() == MotionEvent.ACTION_DOWN) {
                if (panel.getPanelHandler() != null) {
                    panel.getPanelHandler().onTouch(v, event)
                    panel.getPanelHandler().onKeyDown("48")
                }
                true
            } else if (event!!.getAction() == MotionEvent.ACTION_UP ||
                event!!.getAction() == MotionEvent.ACTION_CANCEL) {
                if (panel.getPanelHandler() != null) {
                    panel.getPanelHandler().onKeyUp("48", 1)
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Runs refreshAdapterState on the handler's thread, and only if the panel is still alive.
     */
    private class PanelRunnable internal constructor(panel: EmojiExpressionPanel) : Runnable {
        private val mPanelRef: WeakReference<EmojiExpressionPanel>

        init {
            mPanelRef = WeakReference<EmojiExpressionPanel>(panel)
        }

        public override fun run() {
            val panel: EmojiExpressionPanel? = mPanelRef.get()
            if (panel != null) {
                panel.refreshAdapterState()
            }
        }
    }
}
