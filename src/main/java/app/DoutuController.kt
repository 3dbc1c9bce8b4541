/*
 * Runs an expression panel whose pager pages and bottom tab strip are built from one ordered list,
 * mTabs. That list holds a fixed recent/favorite tab, a hot-recommendation tab (left out in
 * elderly mode), collections read from the IME core service and tags fetched over the network.
 * markLoaded runs lazily from onShow, resets the fixed tabs and starts three asynchronous loads.
 * Each callback edits mTabs, then calls refreshTabView to push the list to the adapter and tab
 * strip, then chooseInitialTab. selectTab keeps the pager, tab strip, adapter and stored tab title
 * in step, and its flag says which of these to skip. The callbacks hold the controller weakly and
 * drop results once it is gone.
 */
package app

import android.content.Context
import android.os.Bundle
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.blc.entity.TagInfo
import com.iflytek.inputmethod.blc.entity.TagItem
import com.iflytek.inputmethod.common.mvp.load.LoadCallback
import com.iflytek.inputmethod.common.util.BundleUtils
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.depend.expression.ExpressionConstants
import com.iflytek.inputmethod.depend.input.doutu.IRemoteDoutuListener
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher
import com.iflytek.inputmethod.input.view.display.expression.base.view.ScrollableTabView
import com.iflytek.inputmethod.input.view.display.expression.base.view.SlideableViewPager
import com.iflytek.inputmethod.input.view.display.expression.doutu.DoutuAssociateSwitch

import java.lang.ref.WeakReference

class DoutuController(context: Context, environment: ExpressionCallback, themeCallback: ThemeCallback, panelHandler: PanelHandler) : BaseExpressionPanel(context, environment, themeCallback, panelHandler), ViewPager.OnPageChangeListener, View.OnClickListener, DoutuChangeListener, ScrollableTabView.TabClickListener {

    private val mExpDataMgr: DoutuDataManager
    private var mAdapter: ExpressionPagerAdapter? = null
    private val mDataController: DoutuBusiness
    private var mDoutuAssociateSwitch: DoutuAssociateSwitch? = null
    private var mTagLoadCallback: NetTagLoadCallback? = null
    /**
     * Uptime when the network tag request started; a response is applied to the tabs only within
     * 1000 ms of this value.
     */
    private var mRequestTime: Long = 0
    /**
     * Bit field; each network tag response that reaches a visible controller sets bit 2.
     */
    private var mFlag = 0
    /**
     * Tags last saved locally, compared entry by entry with each network response to decide
     * whether to save again.
     */
    private var mLastTagItems: List<DoutuTagEntry>? = null
    private val mTabs: MutableList<GroupItem>
    /**
     * When true, chooseInitialTab falls back to the tab at index 2 (index 1 in elderly mode)
     * instead of the hot tab.
     */
    private var mPreferSecondTab = false
    private var mGuideHandler: GuideHandler? = null
    /**
     * Id of the selected tab; selectTab returns early when asked for this same id, so callers
     * clear it to force a reselect.
     */
    private var mCurrentTabId: String? = null
    private var mIsAssociateOpenState: Boolean
    private var mIsElderlyMode: Boolean
    /**
     * Set by markLogPending and consumed by the next chooseInitialTab, so at most one open-log
     * entry is sent per mark.
     */
    private var mLogPending = false

    companion object {
        private const val RECENT_FAV_GROUP_ID = "expression_doutu_recent_favorite"
        private const val HOT_RECOMMENDATION_GROUP_ID = "expression_doutu_hot_recommend"

        private const val MSG_GUIDE_SHOW = 0
    }

    /**
     * Both settings are read once at construction, so changing them later has no effect until a
     * new controller is built.
     */
    init {
        mExpDataMgr = DoutuDataManager(context, environment.getInputData(), environment.getAssistProcessService())
        mDataController = ExpressionManager(context, environment, themeCallback, panelHandler)
        mTabs = ArrayList()
        mIsAssociateOpenState = Settings.getBoolean("key_switch_doutu_synthetic", false)
        mIsElderlyMode = Settings.isElderlyModeType()
    }

    fun getViewPagerOf(): SlideableViewPager? {
        return getViewPager()
    }

    fun getTabs(): MutableList<GroupItem> {
        return mTabs
    }

    val isElderlyMode: Boolean
        get() = mIsElderlyMode

    fun setPreferSecondTab(preferSecondTab: Boolean) {
        mPreferSecondTab = preferSecondTab
    }

    /**
     * Rebuilds only the network-tag tabs; collection and fixed tabs stay, and a new tag whose id
     * matches one of them is skipped.
     */
    private fun updateTabs(newTags: List<TagItem>) {
        // 只有第一个带标记位置的新标签插到前面
        var markInserted = false
        // Drops all earlier TagItem tabs first, so repeated responses replace old tags instead of
        // piling them up.
        mTabs.removeAll { tab -> tab.data is TagItem }
        val iterator = newTags.iterator()
        while (iterator.hasNext()) {
            val tagItem = iterator.next()
            val tab = mTabs.find { item -> item.id == tagItem.mId }
            if (tab==null) {
                if (!markInserted && !TextUtils.isEmpty(tagItem.mMarkPosition)) {
                    // With the recent tab at 0 and hot at 1, the marked tag goes to index 2 and
                    // sits right after hot; without hot it goes to 1. Example: [recent, hot, A]
                    // plus marked tag M gives [recent, hot, M, A].
                    val count = mTabs.count { tab -> tab.id == HOT_RECOMMENDATION_GROUP_ID }
                    if (count > 0) {
                        mTabs.add(2, createTabFromItem(tagItem))
                    } else {
                        mTabs.add(1, createTabFromItem(tagItem))
                    }
                    markInserted = true
                } else {
                    mTabs.add(createTabFromItem(tagItem))
                }
            }
        }
    }

    private fun createTabFromItem(item: TagItem): GroupItem {
        return GroupItem("1", item.mId, item.mName ?: "", item)
    }

    /**
     * Linear search by id; returns null for an empty id or when no tab matches, which makes
     * selectTab do nothing.
     */
    private fun indexOfTab(tabId: String): Int? {
        if (tabId.isNullOrEmpty()) {
            return null
        }
        mTabs.forEachIndexed { i,mTab ->
            if (mTab.id == tabId) {
                return i
            }
        }
        return null
    }

    private fun refreshTabView() {
        // The adapter gets every tab, including recent, so pager positions match mTabs indices.
        mAdapter?.setItems(mTabs)
        if (getTabView() != null) {
            val list = ArrayList<TabItem>()
            mTabs.forEach { tab ->
                if (tab.id == RECENT_FAV_GROUP_ID) {
                    return@forEach
                } else if (tab.id == HOT_RECOMMENDATION_GROUP_ID) {
                    val tabItem = TabItem()
                    tabItem.tag = tab.id
                    tabItem.badge = R.drawable.expression_hot
                    tabItem.defaultTitle = getContext().getString(R.string.expression_content_description_hot)
                    list.add(tabItem)
                } else {
                    val tabItem = TabItem()
                    tabItem.type = 1
                    tabItem.tag = tab.id
                    tabItem.title = tab.name
                    tabItem.defaultTitle = tab.name
                    // Only network tags carry a source, passed in the tab's extras under "source"
                    // when it is not empty.
                    if (tab.data is TagItem) {
                        val bundle = Bundle()
                        val source = (tab.data as TagItem).mSource
                        if (!source.isNullOrEmpty()) {
                            bundle.putString("source", source)
                        }
                        tabItem.extras = bundle
                    }
                    list.add(tabItem)
                }
            }

            getTabView()!!.setItems(list)
        }
    }

    /**
     * 标记有未完成的打点
     */
    fun markLogPending() {
        mLogPending = true
    }

    /**
     * 选中初始标签
     */
    private fun chooseInitialTab() {
        // 记录从其他面板切换过来的情形
        val lastTabId = getPanelHandler().getTabTitle(5)
        // Keeps the tab remembered by the panel handler when it still exists, so returning from
        // another panel restores the same tab.
        var selectTabId: String? = if (lastTabId != null && mTabs.any { item -> item.id == lastTabId }) {
            lastTabId
        } else {
            null
        }
        if (selectTabId == null) {
            if (mPreferSecondTab) {
                // Elderly mode has no hot tab, so index 1 is already the first tab after recent.
                // Example: [recent, hot, C1, C2] with preferSecond picks C1; with fewer tabs than
                // that it falls back to the last tab.
                selectTabId = mTabs.getOrNull(if (mIsElderlyMode) 1 else 2)?.id
                        ?: mTabs.lastOrNull()?.id
            } else {
                selectTabId = if (mIsElderlyMode) mTabs.getOrNull(1)?.id ?: mTabs.lastOrNull()?.id else HOT_RECOMMENDATION_GROUP_ID // 老年模式下选中第二个分组
            }
        }
        selectTab(selectTabId, 0)

        // The log reflects the tab chosen above, even when selectTab did nothing because that tab
        // was already current.
        if (mLogPending) {
            mLogPending = false
            val builder = MapUtils.create().append("d_type", 5.toString())
            val selectTab = mTabs.find { item -> item.id == selectTabId }
            if (selectTab!= null) {
                // Group type "10" is the type given to the recent/favorite tab; its class depends
                // on which recent view is stored in RunConfig.
                if (selectTab.groupType == "10") {
                    builder.append("d_class", if (RunConfig.getString("doutu_recent_tab") == "expression_doutu_favorite") "4" else "5")
                } else {
                    builder.append("d_class", selectTab.groupType)
                }
                if (selectTab.groupType == "1") {
                    builder.append("d_id", selectTab.id)
                }
            }
            LogAgent.collectOpLog("FT36019", builder.map())
        }
    }

    /**
     * Flag controls side effects: 0 stores no title and moves the pager without animation, 2
     * leaves the pager alone because it already moved, 3 skips re-selecting the strip because the
     * click came from it. Other values do every step.
     */
    fun selectTab(tabId: String?, flag: Int) {
        if (tabId != null && mCurrentTabId != tabId) {
            mCurrentTabId = tabId
            val tabIndex = indexOfTab(tabId)
            if (tabIndex != null) {
                // Only selections made by the user or by list changes are remembered for the next
                // panel switch; the initial pick is not.
                if (flag != 0) {
                    getPanelHandler().setTabTitle(5, tabId)
                }
                if (flag != 2) {
                    getViewPager()?.setCurrentItem(tabIndex, flag != 0)
                }
                mAdapter?.onPositionChanged(tabIndex)
                if (flag != 3) {
                    getTabView()?.selectValue(tabId)
                }
                // The prev button shows as selected while the recent tab is current.
                getPrevButton()?.isSelected = mCurrentTabId == RECENT_FAV_GROUP_ID
            }
        }
    }

    /**
     * The switch shows only when the remote config value equals 1 and the panel is not in Japanese
     * mode.
     */
    fun updateAssociateSwitch() {
        val isDoutuSyncEnable = BlcConfig.getConfigValue("010191") == 1
        val isShowSwitch = isDoutuSyncEnable && !getPanelHandler().isJapanese
        mDoutuAssociateSwitch?.visibility = if (isShowSwitch) View.VISIBLE else View.GONE
        // The guide is posted with a 500 ms delay; if several messages are posted, the RunConfig
        // flag in showAssociateGuideOnce still lets only the first one show it.
        if (isShowSwitch && !RunConfig.getBoolean("doutu_switch_guide_shown", false)) {
            if (mGuideHandler == null) {
                mGuideHandler = GuideHandler(this)
            }
            mGuideHandler?.sendEmptyMessageDelayed(MSG_GUIDE_SHOW, 500)
        }
    }

    /**
     * Code -1500 means the switch is now open and -1501 closed; the key action is recycled right
     * after dispatch, so listeners must not keep it.
     */
    private fun reportAssociateSwitch(keyCode: Int) {
        val action = KeyAction.obtain(38, keyCode)
        val keyListener = getEnvironment().getKeyActionListener()
        keyListener?.onKeyAction(action)
        action.recycle()
        val isOpen = keyCode == -1500
        getPanelHandler().loadItems("FT15301", "d_switch", if (isOpen) "0" else "1")
    }

    private fun showAssociateGuideOnce() {
        if (RunConfig.getBoolean("doutu_switch_guide_shown", false)) {
            return
        }
        // The flag is set before the popup is tried, so the guide counts as shown even when no
        // show helper is available.
        RunConfig.setBoolean("doutu_switch_guide_shown", true)
        val showHelper = getEnvironment().getImeShow()
        if (showHelper != null) {
            val args = BundleUtils.create().putInt("panel_height", getPanelHandler().getHeight()).bundle()
            showHelper.showPopup(5, 54, args)
        }
    }

    /**
     * Wires the pager, adapter, buttons, associate switch and tab strip from the layout, then
     * refreshes the switch visibility.
     */
    override fun createView() {
        setRootView(LayoutInflater.from(getContext()).inflate(R.layout.expression_doutu_content_view, null))
        getRootView()?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        setViewPager((getRootView()?.findViewById(R.id.expression_content_view_pager) as SlideableViewPager?))
        getViewPager()?.addOnPageChangeListener(this)
        getViewPager()?.offscreenPageLimit = 1
        mAdapter = ExpressionPagerAdapter(getContext(),
                mExpDataMgr, mDataController, getEnvironment(), getThemeCallback(), getPanelHandler())
        val fixedPos = CurrentPageIndexProvider(this)
        mAdapter?.setListener(fixedPos)
        getViewPager()?.adapter = mAdapter
        setTabContainer((getRootView()?.findViewById(R.id.expression_bottom_view) as RelativeLayout?))
        setPrevButton((getRootView()?.findViewById(R.id.expression_recent_menu) as ImageButton?))
        getPrevButton()?.setOnClickListener(this)
        getPrevButton()?.contentDescription = getContext().getString(R.string.expression_recent_custom_doutu)
        setButtonIcon(getPrevButton()!!, R.drawable.expression_recent)
        mDoutuAssociateSwitch = (getRootView()?.findViewById(R.id.doutu_associate_menu) as DoutuAssociateSwitch?)
        mDoutuAssociateSwitch?.setThemeCallback(getThemeCallback())
        mDoutuAssociateSwitch?.setOnClickListener(this)
        mDoutuAssociateSwitch?.contentDescription = getContext().getString(R.string.doutu_lianxiang_tips)
        mDoutuAssociateSwitch?.isSelected = mIsAssociateOpenState
        setNextButton((getRootView()?.findViewById(R.id.doutu_store_menu) as ImageButton?))
        getNextButton()?.setOnClickListener(this)
        getNextButton()?.contentDescription = getContext().getString(R.string.expression_doutu_store)
        setButtonIcon(getNextButton()!!, R.drawable.expression_store)
        setTabView((getRootView()?.findViewById(R.id.expression_tab_view) as ScrollableTabView?))
        getTabView()?.setTabCallbacks(getContext(), getThemeCallback(), this)
        getRootView()?.findViewById<View>(R.id.expression_bottom_view)?.setBackgroundColor(getThemeCallback().getTabBackgroundColor())
        updateAssociateSwitch()
        // If tabs were already loaded before the view existed, they are shown and a tab is
        // selected right away; otherwise the load callbacks do it later.
        if (mTabs.isNotEmpty()) {
            refreshTabView()
            chooseInitialTab()
        }
    }

    override fun markLoaded() {
        mTabs.clear()
        // The list is reset to the fixed tabs before each load, so collection and tag callbacks
        // always add onto this base.
        mTabs.add(GroupItem("10", RECENT_FAV_GROUP_ID, "", RECENT_FAV_GROUP_ID))

        if (!mIsElderlyMode) { //add recommend tab
            mTabs.add(GroupItem("2", HOT_RECOMMENDATION_GROUP_ID, "", HOT_RECOMMENDATION_GROUP_ID))
        }

        // Listener registration and the three loads run in this order; the collection and tag
        // callbacks may arrive in either order, and each one re-renders and re-selects.
        mDataController.addChangeListener(this)
        loadCollections()
        loadDoutuTags()
        loadNetTags()

        setLoaded(true)
    }

    /**
     * Cancels pending guide messages, releases the data manager and marks the adapter changed.
     */
    override fun markPendingRefresh(errorOccurred: Boolean) {
        if (mGuideHandler != null) {
            mGuideHandler!!.removeCallbacksAndMessages(null)
        }
        mExpDataMgr.release()
        mAdapter?.markChanged(errorOccurred)
        // Any error while clearing Glide's memory cache is swallowed, so a refresh is never
        // stopped by it.
        try {
            Glide.get(getContext()).clearMemory()
        } catch (e: Throwable) {
            // 清理图片缓存失败时忽略
        }
    }

    override fun onShow() {
        super.onShow()
        // Loading happens on the first show only; setLoaded(true) in markLoaded keeps later shows
        // from reloading.
        if (!isLoaded()) {
            markLoaded()
        }
    }

    fun onHide2() {}

    fun onItemAction(id: Int) {
        when (id) {
            // Flag 4 does every step: it stores the title, animates the pager and selects the
            // strip.
            3 -> selectTab(RECENT_FAV_GROUP_ID, 4)
            4 -> {
                // Local state is flipped and shown at once; the change is then reported through
                // the key action and the summary text.
                mIsAssociateOpenState = !mIsAssociateOpenState
                mDoutuAssociateSwitch?.isSelected = mIsAssociateOpenState
                // 对每次点击都要进行打点统计
                reportAssociateSwitch(if (mIsAssociateOpenState) -1500 else -1501)
                // 显示关、开状态摘要提示信息
                val str = if (mIsAssociateOpenState) getContext().getString(R.string.doutu_assist_open) else getContext().getString(R.string.doutu_assist_off)
                getPanelHandler().openUrl(null, str)
            }
            // Logs the store entry and opens settings on the given landing page.
            5 -> {
                LogAgent.collectOpLog("FT36024", MapUtils.create().append("d_from", "1").map())
                val launcherIntent = Bundle()
                launcherIntent.putInt("landing_page", 102)
                SettingLauncher.launch(getContext(), launcherIntent, 768)
            }
        }
    }

    /**
     * Key feedback plays for every click, even one on a view that matches none of the three
     * buttons.
     */
    override fun onClick(v: View?) {
        getThemeCallback().performKeyFeedback()
        when (v) {
            getPrevButton() -> onItemAction(3)
            mDoutuAssociateSwitch -> onItemAction(4)
            getNextButton() -> onItemAction(5)
        }
    }

    override fun onTabClick(item: TabItem) {
        // A tag that is not a String becomes null, and selectTab ignores it.
        selectTab(item.tag as? String, 3)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // The bounds check guards against positions that no longer exist after mTabs has shrunk.
        if (position >= 0 && position < mTabs.size) {
            selectTab(mTabs[position].id, 2)
        }
    }

    private fun loadDoutuTags() {
        // A missing input data or emoji object is reported to CrashHelper, and the safe-call chain
        // below then skips the read.
        if (getEnvironment().getInputData() == null) {
            CrashHelper.throwCatchException(CrashException("mEnvironment.inputData() == null"))
        }
        if (getEnvironment().getInputData()?.emoji == null) {
            CrashHelper.throwCatchException(CrashException("mEnvironment.inputData()?.emoji == null"))
        }
        // The result only fills mLastTagItems for later comparison; it does not add any tabs.
        getEnvironment().getInputData()?.emoji?.getDoutuTagItems { tagItems ->
            // 本地保存的标签，用于和网络标签比较
            mLastTagItems = tagItems
        }
    }

    /**
     * A null list saves an empty entry list, clearing the stored tags.
     */
    private fun saveDoutuTagItems(tags: List<TagItem>?) {
        val items: MutableList<DoutuTagEntry> = ArrayList()
        if (tags != null) {
            for (item in tags) {
                val data = DoutuTagEntry()
                data.id = item.mId
                data.name = item.mName
                data.source = item.mSource
                data.markPosition = item.mMarkPosition
                items.add(data)
            }
        }
        getEnvironment().getInputData()?.emoji?.saveDoutuTagItems(items) {
            if (Logging.isDebugLogging()) {
                Logging.d("DoutuViewHandler", "save tags success.")
            }
        }
    }

    /**
     * Receives network tags and applies them to the controller only while it is still referenced
     * and visible.
     */
    class NetTagLoadCallback(handler: DoutuController) : LoadCallback<TagInfo> {
        private var viewRef: WeakReference<DoutuController>
        override fun onLoadSuccess(loadData: TagInfo?, isCache: Boolean) {
            handleNetTags(loadData, isCache)
        }

        fun handleNetTags(tagInfo: TagInfo?, isCache: Boolean) {
            if (Logging.isDebugLogging()) {
                Logging.d("DoutuViewHandler", "net data load success. $tagInfo")
            }
            val handler = viewRef.get()
            if (handler == null || !handler.isVisible()) {
                return
            }
            val cacheFlag = handler.mFlag and 2
            handler.mFlag = handler.mFlag or 2
            // Entries with an empty name or id are dropped, and the kept ones are stamped with
            // source "4000" before comparison, so a stored source must match it.
            if (tagInfo != null && tagInfo.mTagItems.size > 0) {
                val tags: MutableList<TagItem> = ArrayList()
                for (item in tagInfo.mTagItems) {
                    if (TextUtils.isEmpty(item.mName) || TextUtils.isEmpty(item.mId)) {
                        continue
                    }
                    tags.add(item)
                    item.mSource = "4000"
                }
                var same = false
                if (tags.size > 0) {
                    val count = tags.size
                    // Lists count as the same only when they have equal length and equal id, name,
                    // mark position and source at every index.
                    same = count == handler.mLastTagItems?.size
                }
                if (same) {
                    val count = tags.size
                    for (i in 0 until count) {
                        val newItem = tags[i]
                        val oldItem = handler.mLastTagItems!![i]
                        if (!TextUtils.equals(newItem.mId, oldItem.id) ||
                                !TextUtils.equals(newItem.mName, oldItem.name) ||
                                !TextUtils.equals(newItem.mMarkPosition, oldItem.markPosition) ||
                                !TextUtils.equals(newItem.mSource, oldItem.source)) {
                            same = false
                            break
                        }
                    }
                }
                // Tabs are rebuilt only if the response arrives within 1000 ms of the request.
                // Later results are not shown. Changed results are saved, to be compared against next time.
                if (SystemClock.uptimeMillis() - handler.mRequestTime <= 1000) {
                    // Example: request at 5000 ms and response at 5800 ms gives 800 ≤ 1000, so
                    // tabs are rebuilt; a response at 6200 ms is not shown, yet it is still saved
                    // if it changed.
                    handler.updateTabs(tags)
                    handler.refreshTabView()
                    handler.chooseInitialTab()
                }
                if (!same) {
                    handler.saveDoutuTagItems(tags)
                }
            } else {
                // An empty or null response clears the saved tags without touching the visible
                // tabs.
                handler.saveDoutuTagItems(null)
            }
        }

        override fun onLoadFail() {
            if (Logging.isDebugLogging()) {
                Logging.d("DoutuViewHandler", "net data load failed.")
            }
        }

        init {
            viewRef = WeakReference(handler)
        }
    }

    /**
     * 加载网络标签。从搜索入口打开时不加载。
     */
    private fun loadNetTags() {
        // The request time is recorded even when the search entrance skips the request.
        mTagLoadCallback = NetTagLoadCallback(this)
        mRequestTime = SystemClock.uptimeMillis()
        if (getPanelHandler().getEntrance() != ExpressionConstants.ExpressionEntrance.expression_search) {
            mExpDataMgr.loadNetPictureTags(null, mTagLoadCallback, "4000")
        }
    }

    private fun loadCollections() {
        // Old collection tabs are removed at once, before the asynchronous reload returns.
        mTabs.removeAll { item -> item.data is DoutuCollection }

        // Each missing link in the service chain is reported to CrashHelper; the safe calls then
        // skip the request.
        if (getEnvironment().getImeCoreService() == null) {
            CrashHelper.throwCatchException(CrashException("mEnvironment.imeCoreService() == null"))
        }
        if (getEnvironment().getImeCoreService()?.imeData == null) {
            CrashHelper.throwCatchException(CrashException("mEnvironment.imeCoreService()?.imeData == null"))
        }
        if (getEnvironment().getImeCoreService()?.imeData?.doutuCollection == null) {
            CrashHelper.throwCatchException(CrashException("mEnvironment.imeCoreService()?.imeData?.doutuCollection == null"))
        }
        getEnvironment().getImeCoreService()?.imeData?.doutuCollection?.getAllCollections(CollectionsCallback(this))
    }

    override fun onListChanged() {

    }

    override fun onListReset() {

    }

    /**
     * Removes the tab whose id equals the collection's id and keeps the selection valid.
     */
    override fun onCollectionAdded(collection: DoutuCollection) {
        val collectionTab = mTabs.find { item -> item.id == collection.mCid }
        if (collectionTab != null) {
            val index = mTabs.indexOf(collectionTab)
            mTabs.removeAt(index)
            refreshTabView()
            // When the removed tab was current, the tab just before it is selected; at index 0
            // there is none, and nothing is selected.
            if (mCurrentTabId == collectionTab.id) {
                val initTab = if (index > 0) {
                    mTabs[index - 1].id
                } else {
                    null
                }
                selectTab(initTab, 99)
            } else {
                // Clearing the current id makes selectTab run again, so the pager follows the
                // shifted index of the same tab.
                val currentTabId = mCurrentTabId
                mCurrentTabId = null
                selectTab(currentTabId, 99)
            }
        }
    }

    private class CollectionsCallback(handler: DoutuController) : IRemoteDoutuListener {
        private val viewRef: WeakReference<DoutuController>

        /**
         * Returns a new Binder on each call.
         */
        override fun asBinder(): IBinder = Binder()

        override fun onFinish(result: MutableList<Any?>?) {
            val stub = viewRef.get()
            if (stub != null) {
                val collections = result as MutableList<DoutuCollection>
                stub.mTabs.removeAll { item -> item.data is DoutuCollection }
                // Outside elderly mode collections are placed from index 1 in order, ahead of the
                // hot tab, so [recent, hot] with C1, C2 becomes [recent, C1, C2, hot]; in elderly
                // mode they are added at the end.
                var index = 1
                for (item in collections) {
                    if (stub.mIsElderlyMode) {
                        stub.mTabs.add(GroupItem("1", item.mCid ?: "", item.mName ?: "", item))
                    } else {
                        stub.mTabs.add(index++, GroupItem("1", item.mCid ?: "", item.mName ?: "", item))
                    }
                }
                stub.refreshTabView()
                stub.chooseInitialTab()
            }
        }

        fun onFailure() {}

        init {
            viewRef = WeakReference(handler)
        }
    }

    /**
     * Runs on the main looper and holds the controller weakly, so a pending guide message does not
     * keep a discarded panel alive.
     */
    private class GuideHandler(handler: DoutuController) : Handler(Looper.getMainLooper()) {
        private val viewRef: WeakReference<DoutuController>
        override fun handleMessage(msg: Message) {
            val handler = viewRef.get()
            // Messages that arrive after the controller is collected or hidden are dropped without
            // showing the guide.
            if (handler == null || !handler.isVisible()) {
                return
            }
            if (msg.what == MSG_GUIDE_SHOW) {
                handler.showAssociateGuideOnce()
            }
        }

        init {
            viewRef = WeakReference(handler)
        }
    }

}
