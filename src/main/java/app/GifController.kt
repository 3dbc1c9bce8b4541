/*
 * Runs the picture-expression panel: a ViewPager with one page per EmojiConfigItem, a bottom tab
 * bar, a recent button and a store button, all kept in step through the ordered emojiItems list
 * and currentTabId. On first show, markLoaded registers the panel with EmojiDataManager and starts
 * loading; onItemsAdded then rebuilds the list with two fixed items in front, feeds the adapter
 * and tab bar and picks a default tab. Later additions and version changes come in through
 * onItemAdded and onItemUpdated. Every selection, whether from the pager, tab bar, toolbar or
 * startup, goes through selectTab, whose action code decides which views still need moving.
 */
package app

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.iflytek.common.util.system.PackageUtils
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.datacollect.operatepath.OpPathCollectHelper
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoji
import com.iflytek.inputmethod.input.view.display.expression.base.view.ScrollableTabView
import com.iflytek.inputmethod.input.view.display.expression.base.view.SlideableViewPager

class GifController(
    context: Context,
    environment: ExpressionCallback,
    themeCallback: ThemeCallback,
    panelHandler: PanelHandler
) : BaseExpressionPanel(context, environment, themeCallback, panelHandler),
    ViewPager.OnPageChangeListener,
    View.OnClickListener,
    EmojiListObserver,
    ScrollableTabView.TabClickListener {

  private var adapter: EmojiPagerAdapter? = null

  private var emojiLoader: DoutuDataManager? = null
  private var emojiInfo: IInputEmoji? = null

  private val presenter: EmojiDataManager = EmojiDataManager(context, environment, themeCallback, panelHandler)

  private var panelController: PictureListController? = null
  /**
   * Page i shows emojiItems[i]. After onItemsAdded, index 0 is the first fixed item and index 1
   * the hot recommend item; the tab bar has no tab for the first one, so the item on page 3 has
   * its tab at index 2.
   */
  private val emojiItems: MutableList<EmojiConfigItem> = ArrayList()

  /**
   * Set when the user moves to another tab by tab click or the recent button; onPageSelected
   * clears it and reports 1262 instead of 1265.
   */
  private var userSwitching: Boolean = false
  /**
   * False until the first page selection, which reports no click code.
   */
  private var hasSelectedPage: Boolean = false
  private var currentTabId: String? = null

  private val dropStaleMessages: Boolean = true
  private val pagingEnabled: Boolean = true
  private val initialTab: Int = 1
  private val messageWhat: Int = 2
  private val delayMillis: Int = 500

  private var appVersionCode: Int = 0
  private var editPackageName: String? = null

  private val handler: Handler = PanelMessageHandler(this)

  init {
    emojiLoader = DoutuDataManager(context, environment.inputData, environment.assistProcessService)
    emojiInfo = environment.inputData?.emoji
    editPackageName = EmojiUtils.getRealPackageName(environment.inputData?.currentEditInfo)
    appVersionCode = PackageUtils.getAppVersionCode(editPackageName, context)
    panelController = PictureListController(context, presenter, environment, panelHandler)
    panelController?.setItemChangeListener(ExpressionPanelListener(this))
  }

  fun release() {
  }

  /**
   * Relies on panelController having been set in init. If items arrived before the view existed,
   * the tabs are filled at the end.
   */
  override fun createView() {
    val inflater = LayoutInflater.from(getContext())
    setRootView(inflater.inflate(R.layout.expression_general_content_view, null))
    getRootView()?.layoutParams = FrameLayout.LayoutParams(-1, -1)
    setViewPager(getRootView()?.findViewById(R.id.expression_content_view_pager))

    getViewPager()?.addOnPageChangeListener(this)
    getViewPager()?.offscreenPageLimit = 1

    adapter = EmojiPagerAdapter(getContext(), panelController!!, presenter, getEnvironment(), getThemeCallback(), getPanelHandler())
    adapter?.setListener(GifPagerIndexProvider(this))
    getViewPager()?.setAdapter(adapter)

    setTabContainer(getRootView()?.findViewById<RelativeLayout>(R.id.expression_bottom_view))
    setPrevButton(getRootView()?.findViewById(R.id.expression_recent_menu))
    getPrevButton()?.setOnClickListener(this)
    getPrevButton()?.contentDescription = getContext().getString(R.string.expression_recent_picture_asset)
    setButtonIcon(getPrevButton()!!, R.drawable.expression_recent)

    setNextButton(getRootView()?.findViewById(R.id.expression_store_menu))
    getNextButton()?.setOnClickListener(this)
    getNextButton()?.contentDescription = getContext().getString(R.string.expression_picture_asset_store)
    setButtonIcon(getNextButton()!!, R.drawable.expression_store)

    setTabView(getRootView()?.findViewById(R.id.expression_tab_view))
    getTabView()?.setTabCallbacks(getContext(), getThemeCallback(), this)

    getRootView()?.findViewById<View>(R.id.expression_bottom_view)?.setBackgroundColor(getThemeCallback().getTabBackgroundColor())

    if (emojiItems.isNotEmpty()) {
      refreshTabs()
    }
  }

  private fun findItem(id: String): EmojiConfigItem? {
    val index: Int = indexOfItem(id)
    return if (index >= 0) (emojiItems as MutableList<EmojiConfigItem>)[index] else null
  }

  /**
   * Linear search by id; a null, empty or unknown id gives -1, and if ids repeat the first match
   * wins.
   */
  private fun indexOfItem(id: String?): Int {
    if (id == null || id.isEmpty()) {
      return -1
    } else {
      var i = 0
      val l: Int = emojiItems.size
      while (i < l) {
        if (emojiItems[i].id == id) {
          return i
        }
        ++i
      }
      return -1
    }
  }

  /**
   * The adapter gets every item, but the tab bar gets only those toTabItem maps, so it has no tab
   * for the first fixed item.
   */
  private fun refreshTabs() {
    adapter?.updateItems(emojiItems)
    if (getTabView() != null) {
      val tabItems: MutableList<TabItem> = ArrayList()
      val iterator: Iterator<Any> = emojiItems.iterator()

      while (iterator.hasNext()) {
        val tabItem: TabItem? = toTabItem(iterator.next() as EmojiConfigItem)
        if (tabItem != null) {
          tabItems.add(tabItem)
        }
      }
      getTabView()?.setItems(tabItems)
    }
  }

  /**
   * The first fixed item gets no tab, and the hot recommend item gets a type 2 tab with the hot
   * badge. Any other item gets a type 1 tab with its preview path, its name and an is_asset flag
   * in extras. Each returned tab carries the item id as its tag, which onTabClick reads back.
   */
  private fun toTabItem(item: EmojiConfigItem): TabItem? {
    if (TextUtils.equals(item.id, "E4BCD583-4520-45D7-94B0-89CB620A37BF")) {
      return null
    } else if (TextUtils.equals(item.id, "expression_asset_hot_recommend")) {
      val tabItem = TabItem()
      tabItem.type = 2
      tabItem.tag = item.id
      tabItem.badge = R.drawable.expression_hot
      tabItem.defaultTitle = getContext().getString(R.string.expression_content_description_hot)
      return tabItem
    } else {
      val tabItem = TabItem()
      tabItem.type = 1
      tabItem.tag = item.id
      val extras = Bundle()
      extras.putBoolean("is_asset", item.isAsserts)
      tabItem.extras = extras
      tabItem.subtitle = item.previewPath
      tabItem.defaultTitle = item.name
      return tabItem
    }
  }

  /**
   * The tab saved under key 2 wins if it is still in the list; otherwise the hot recommend item is
   * picked, and if neither exists selectTab gets null and nothing changes. Action 0 neither saves
   * the choice nor scrolls smoothly.
   */
  private fun selectDefaultTab() {
    var tabId: String? = getPanelHandler().getTabTitle(2)
    if (tabId != null) {
      var found: Boolean = false

      for (item in emojiItems) {
        if (item.id == tabId) {
          found = true
          break
        }
      }

      if (!found) {
        tabId = null
      }
    }

    if (tabId == null) {
      var hotId: String? = null
      val iterator: Iterator<EmojiConfigItem> = emojiItems.iterator()
      while (iterator.hasNext()) {
        val item : EmojiConfigItem = iterator.next()
        if (item.id == "expression_asset_hot_recommend") {
          hotId = item.id
          break
        }
      }
      tabId = hotId
    }
    this.selectTab(tabId, 0, false)
  }

  /**
   * Only a new id, or the same id with force, is applied, and currentTabId changes even when the
   * id is not in the list. Callers pass 0 at startup, 2 from the pager, 3 from the tab bar, 4 from
   * the recent button and 99 after an addition. Any non-zero action saves the id under key 2, and
   * scrolling is smooth only for a non-zero action without force. For example, a tab click on the
   * item at index 5 calls setCurrentItem(5, true) and leaves the tab bar alone.
   */
  internal fun selectTab(tabId: String?, action: Int, force: Boolean = false) {
    if (tabId != null && (this.currentTabId != tabId || force)) {
      this.currentTabId = tabId
      val item: EmojiConfigItem? = this.findItem(tabId)
      if (item != null) {
        if (action != 0) {
          this.getPanelHandler().setTabTitle(2, tabId)
        }
        val smoothScroll: Boolean = action != 0 && !force
        // action 2 comes from the pager and 3 from the tab bar, so the source is not updated again
        if (action != 2) {
          getViewPager()?.setCurrentItem(emojiItems.indexOf(item), smoothScroll)
        }
        if (action != 3) {
          this.getTabView()?.selectValue(item.id)
        }
        getPrevButton()?.isSelected = item.id == "E4BCD583-4520-45D7-94B0-89CB620A37BF"
        updateStatistics(true)
      }
    }
  }

  /**
   * The list is emptied and this panel added as observer before loadEmojis, so onItemsAdded
   * refills it from scratch.
   */
  override fun markLoaded() {
    emojiItems.clear()
    presenter.addObserver(this)
    presenter.loadEmojis()
    setLoaded(true)
  }

  /**
   * A call while already visible does nothing, and pendingRefresh is read before super.onShow
   * runs. On later shows the list controller refreshes, the adapter reloads only if a refresh was
   * pending, and statistics run without an exposure report.
   */
  override fun onShow() {
    if (isVisible()) return
    val pendingRefresh: Boolean = isPendingRefresh()
    super.onShow()
    if (!isLoaded()) {
      markLoaded()
    } else {
      panelController?.refreshItems()
      if (pendingRefresh) {
        adapter?.reload()
      }
      updateStatistics(false)
    }
  }

  override fun onHide() {
    super.onHide()
    panelController?.reportExposure()
  }

  override fun markPendingRefresh(pending: Boolean) {
    onHide()
    presenter.unregister()
    adapter?.markChanged(pending)
  }

  /**
   * Op 5 logs and opens settings with a landing_page extra. Op 3 selects the first fixed item with
   * action 4 and counts it as a user switch only when another tab was current.
   */
  fun onToolbarAction(op: Int) {
    when (op) {
      5 -> {
        LogAgent.collectOpLog("FT36024", MapUtils.create().append("d_from", "2").map())
        val extras: Bundle = Bundle()
        extras.putInt("landing_page", 10216)
        SettingLauncher.launch(getContext(), extras, 768)
      }
      3 -> {
        if (currentTabId != "E4BCD583-4520-45D7-94B0-89CB620A37BF") userSwitching = true
        this.selectTab("E4BCD583-4520-45D7-94B0-89CB620A37BF", 4, false)
      }
    }
  }

  override fun onClick(view: View?) {
    if (view === getPrevButton()) {
      onToolbarAction(3)
    } else if (view === getNextButton()) {
      onToolbarAction(5)
    }
  }

  override fun onTabClick(item: TabItem) {
    val id: String? = item.tag as? String
    if (id != null && id != currentTabId) userSwitching = true
    if (id != null) this.selectTab(id, 3, false)
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
  }

  /**
   * Out-of-range positions are ignored. Action 2 keeps the pager from being moved again, and the
   * op path gets "emoji" plus the position, such as emoji3. After the first selection, 1262 is
   * reported for a user switch and 1265 for any other change, such as a swipe.
   */
  override fun onPageSelected(position: Int) {
    if (position >= 0 && position < emojiItems.size) {
      this.selectTab((emojiItems as MutableList<EmojiConfigItem>)[position].id, 2, false)
      if (OpPathCollectHelper.isNeedCollect()) {
        OpPathCollectHelper.onKbdTabSelect(StringBuilder().append("emoji").append(position).toString())
      }
      if (hasSelectedPage) {
        if (userSwitching) {
          userSwitching = false
          getPanelHandler().onItemClick("1262", 1)
        } else {
          getPanelHandler().onItemClick("1265", 1)
        }
      }
      hasSelectedPage = true
    }
  }

  override fun onPageScrollStateChanged(state: Int) {
  }

  /**
   * The list is rebuilt with the two fixed items first, then the loaded items in order, skipping
   * any id already present; loaded items [A, hot, B] give [first fixed, hot, A, B].
   */
  override fun onItemsAdded(items: List<EmojiConfigItem>) {
    emojiItems.clear()
    val bimojiItem: EmojiConfigItem = EmojiConfigItem()
    bimojiItem.id = "E4BCD583-4520-45D7-94B0-89CB620A37BF"
    emojiItems.add(bimojiItem)
    val hotItem: EmojiConfigItem = EmojiConfigItem()
    hotItem.id = "expression_asset_hot_recommend"
    emojiItems.add(hotItem)
    val iterator: Iterator<EmojiConfigItem> = items.iterator()
    while (iterator.hasNext()) {
      val item : EmojiConfigItem = iterator.next()
      if (!emojiItems.any { it.id == item.id }) {
        emojiItems.add(item)
      }
    }
    refreshTabs()
    selectDefaultTab()
  }

  override fun onItemAdded(item: EmojiConfigItem) {
    // contains compares whole items, not ids. Items are added only once both fixed items exist;
    // the new one goes to page 2, right after them, and to tab 1, because the tab bar lacks the
    // first fixed item.
    if (!emojiItems.contains(item as EmojiConfigItem) && emojiItems.size >= 2) {
      emojiItems.add(2, item)
      val tabItem: TabItem? = toTabItem(item)
      if (tabItem != null) {
        getTabView()?.addItem(1, tabItem)
      }
      adapter?.updateItems(emojiItems)
      // When the guide shows, the new item is selected 100 ms later. Otherwise the current tab is
      // forced again, because pages from index 2 on have shifted by one, so the pager returns to
      // it without smooth scrolling.
      if (showAddGuide()) {
        getRootView()?.postDelayed(SelectItemTask(this, item), 100L)
      } else {
        selectTab(currentTabId, 99, true)
      }
    }
  }

  /**
   * The guide shows only while the has_show_pic_pack_add_guide count is 0, is hidden after 3000 ms
   * by HideGuideTask, and raises the count so later calls return false.
   */
  private fun showAddGuide(): Boolean {
    val shownCount: Int = RunConfig.getInt("has_show_pic_pack_add_guide", 0)
    if (shownCount > 0) {
      return false
    } else {
      val prompt: RelativeLayout? = getRootView()?.findViewById<RelativeLayout>(R.id.add_guide_prompt)
      val promptText: TextView? = getRootView()?.findViewById(R.id.add_guide_prompt_text)
      promptText?.text = getContext().resources.getString(R.string.expression_pic_pack_download_guide)
      val textColor: Int = getThemeCallback().getTextColor()
      promptText?.setTextColor(textColor)
      prompt?.visibility = View.VISIBLE
      prompt?.postDelayed(HideGuideTask(this), 3000L)
      RunConfig.setInt("has_show_pic_pack_add_guide", shownCount + 1)
      return true
    }
  }

  private fun hideAddGuide() {
    val prompt: RelativeLayout? = getRootView()?.findViewById<RelativeLayout>(R.id.add_guide_prompt)
    prompt?.visibility = View.GONE
  }

  /**
   * A pack installed in another version (an update) replaces its item: its tab and its page show
   * the new pictures.
   */
  override fun onItemUpdated(item: EmojiConfigItem) {
    val index: Int = indexOfItem(item.id)
    if (index >= 0 && emojiItems[index].version != item.version) {
      emojiItems[index] = item
      adapter?.reloadItem(item)
      refreshTabs()
    }
  }

  /**
   * The hot recommend tab always logs FT36058 and marks the list controller dirty; other tabs
   * report exposure only when update is true. The first fixed tab also logs FT36064.
   */
  private fun updateStatistics(update: Boolean) {
    if (this.currentTabId == "expression_asset_hot_recommend") {
      LogAgent.collectOpLog("FT36058")
      panelController?.markDirty()
    } else if (update) {
      panelController?.reportExposure()
    }

    if (this.currentTabId == "E4BCD583-4520-45D7-94B0-89CB620A37BF") {
      LogAgent.collectOpLog("FT36064")
    }

  }

  companion object {
    fun getPager(controller: GifController): SlideableViewPager? {
      return controller.getViewPager()
    }

    fun hideAddGuideFrom(controller: GifController) {
      return controller.hideAddGuide()
    }

    fun getDropStaleFlag(controller: GifController): Boolean {
      return controller.dropStaleMessages
    }

    fun getMessageWhat(controller: GifController): Int {
      return controller.messageWhat
    }

    fun getCurrentTab(controller: GifController): String? {
      return controller.currentTabId
    }

    fun getPanelHandler(controller: GifController): PanelHandler {
      return controller.getPanelHandler()
    }
  }
}
