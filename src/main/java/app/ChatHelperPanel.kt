/*
 * Drives a tabbed assistant panel made of a header RecyclerView of tabs and a ViewPager of module
 * pages. setModules feeds the same items list to both, so one list index names the same module in
 * each. Tab clicks and page swipes both reach updateItem, which moves the selection, syncs the
 * tabs and pager, refreshes the skin mask, stores the choice and reports it. selectPosition
 * switches between state 0 and state 1; state 1 shows the keyboard button and is the state the
 * expand gesture, dimming and onStateChanged can request. Delayed work for the loading hint and
 * the bubble goes through the shared executor and is cancelled before it is posted again.
 */
package app

import android.graphics.drawable.Drawable
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig
import com.iflytek.inputmethod.smartassistant.display.view.base.CenterLayoutManager
import com.iflytek.inputmethod.smartassistant.display.view.base.MotionDetectViewPager
import com.iflytek.inputmethod.support.widget.FixHeightImageView

class ChatHelperPanel(
    type: Int,
    assistContext: AssistContext
) : BaseContentSource(type, assistContext),
    ViewPager.OnPageChangeListener,
    View.OnClickListener,
    AssistItem.ItemCallback,
    AssistStyle.StyleListener {

    /**
     * Inflated once with no parent. createView returns this same instance every time, and
     * showSwipeGuide adds the guide into it when it is a ViewGroup.
     */
    private val contentView: View = LayoutInflater.from(assistContext.context).inflate(
        R.layout.sa_layout_chat_container,
        null
    )
    /**
     * 根据不同的皮肤设置背景
     */
    private val maskImage: FixHeightImageView = contentView.findViewById(R.id.v_smart_assistant_mask)

    /**
     * 顶部标签页
     */
    private val headerLayout: RelativeLayout = contentView.findViewById(R.id.rl_smart_assistant_header)
    /**
     * Laid out horizontally by CenterLayoutManager. updateItem scrolls the selected tab with
     * smoothScrollToPosition after each switch.
     */
    private val headerTabList: RecyclerView = contentView.findViewById(R.id.rv_smart_assistant_header_tab)
    private val closeButton: ImageView = contentView.findViewById(R.id.iv_smart_assistant_close)
    /**
     * applySkin sets its width: 54 dp when the skin supplies a close drawable or icon, otherwise
     * 44 dp.
     */
    private val closeArea: RelativeLayout = contentView.findViewById(R.id.rl_close_area)
    private val topSeparator: View = contentView.findViewById(R.id.v_smart_assistant_top_separator)
    private val middleSeparator: View = contentView.findViewById(R.id.v_smart_assistant_middle_separator)
    /**
     * Page indexes match indexes in items. selectPosition sets motionDetection to 0 in state 0 and
     * to -1 in state 1.
     */
    private val contentPager: MotionDetectViewPager = contentView.findViewById(R.id.vp_assistant_content)

    /**
     * 显示键盘的按钮
     */
    private val keyboardButton: Button = contentView.findViewById(R.id.btn_show_keyboard)
    private val headerBarShadow: View = contentView.findViewById(R.id.v_header_bar_shadow)
    /**
     * onShow2 clears its animation and hides it. It is also exposed through a companion getter.
     */
    internal val loadingHintLine: ImageView = contentView.findViewById(R.id.iv_loading_hint_line)
    /**
     * These views are declared nullable, and every use below is null-guarded. They are assigned in
     * init.
     */
    private val doutuAssociateLayout: LinearLayout?
    private val doutuAssociateTitle: TextView?
    private val doutuAssociateSwitch: CheckBox?
    internal val bubbleGuideContainer: RelativeLayout?
    private val bubbleGuideContent: TextView?
    private val headerAdapter: TabModuleAdapter
    private val contentAdapter: AssistModulePagerAdapter
    /**
     * updateItem swaps these two: the old current module becomes previousModule. getParentItem
     * returns previousModule, which stays null until the second switch.
     */
    private var previousModule: AssistItem? = null
    private var currentModule: AssistItem? = null
    /**
     * Non-null only after showSwipeGuide builds a guide. onDestroy2 detaches it and clears the
     * field.
     */
    private var swipeGuideView: SwipeGuideView? = null
    /**
     * onUpdate debounces this task and onShow2 cancels it.
     */
    private val showGuideRunnable: Runnable
    /**
     * Posted 2000 ms after a doutu bubble is shown. It is cancelled whenever updateDoutuBubble
     * resets the bubble.
     */
    private val hideBubbleRunnable: Runnable

    init {
        doutuAssociateLayout = contentView.findViewById(R.id.ll_doutu_associate)
        doutuAssociateTitle = contentView.findViewById(R.id.tv_doutu_associate_title)
        doutuAssociateSwitch = contentView.findViewById(R.id.cb_doutu_associate_switch)
        bubbleGuideContainer = contentView.findViewById(R.id.rl_bubble_guide_container)
        bubbleGuideContent = contentView.findViewById(R.id.tv_bubble_guide_content)
        headerAdapter = TabModuleAdapter(AssistTabViewHolderFactory(assistContext))
        contentAdapter = AssistModulePagerAdapter(assistContext)

        // 标签页不进行ViewHolder复用
        headerTabList.recycledViewPool.setMaxRecycledViews(0, 0)
        headerTabList.adapter = headerAdapter
        // Tab clicks go to updateItem with from = 1.
        headerAdapter.setOnItemClickListener(ChatHelperModuleClickListener<AssistItem>(this))
        headerTabList.layoutManager = CenterLayoutManager(assistContext.context, LinearLayoutManager.HORIZONTAL, false)

        // 叉叉监听
        closeButton.setOnClickListener(this)

        // 添加ViewPager的滑动监听
        contentPager.addOnPageChangeListener(this)
        // Starts with the same value that selectPosition(0) sets.
        contentPager.motionDetection = 0
        // An expand intent ends in showKeyboardButton, which moves the panel to state 1 only while
        // the keyboard button is hidden.
        contentPager.setExpandIntentListener(ExpandIntentListener(this))
        contentPager.setAdapter(contentAdapter)

        // 设置显示键盘按钮的监听器
        keyboardButton.setVisibility(View.GONE)
        keyboardButton.setOnClickListener(this)
        // DoutuSwitchClickListener toggles the setting and the checkbox on each click. Here the
        // checkbox is only seeded from the stored value.
        doutuAssociateLayout?.setOnClickListener(DoutuSwitchClickListener(this))
        var isOpen: Boolean = Settings.getBoolean(
            "key_switch_doutu_synthetic",
            false
        )
        doutuAssociateSwitch?.setChecked(isOpen)
        // The skin is applied directly before the style listener is registered, so later style
        // changes repaint through onStyleChanged.
        applySkin()
        assistContext.style.addListener(this)
        // The runnables are created last. Nothing earlier in init posts them.
        showGuideRunnable = ShowLoadingLineTask(this, assistContext)
        hideBubbleRunnable = HidePanelTask(this)
    }

    /**
     * Returns the default panel height dimension in pixels, truncated to Int. The current
     * selection does not affect it.
     */
    override fun getCurrentPosition(): Int =
        assistContext.context.resources.getDimension(R.dimen.smart_assistant_default_height).toInt()

    /**
     * Clears and refills items instead of replacing the list. It registers this panel as each
     * module's callback, then pushes the list to both adapters.
     */
    fun setModules(modules: List<AssistItem>) {
        items.clear()
        items.addAll(modules)
        modules.forEach { it.setItemCallback(this) }
        refreshContent()
    }

    /**
     * Returns a tab position, chosen in this order. The start value is 2 on first show; otherwise
     * it is the stored int_ai_button_select_id, which defaults to 1. A non-zero RunConfig value
     * then overrides it. If no item reports that position, the first item's position is used, or 0
     * when items is empty. Example: stored 3, no override and items at positions 1 and 2 give 1.
     */
    override fun getItemCount(): Int {
        var selectPosition = if (assistContext.resources.isFirstShow()) {
            2
        } else {
            StateConfig.getInt("int_ai_button_select_id", 1)
        }
        // Null and non-numeric strings fail toIntOrNull and 0 is skipped, so only a non-zero
        // integer overrides.
        RunConfig.getBxContainerIButtonViewShowTab()?.toIntOrNull()?.let {
            if (it != 0) {
                selectPosition = it
            }
        }
        var selectedModule: AssistItem? = null
        for (item in items) {
            if (item.getCurrentPosition() == selectPosition) {
                selectedModule = item
                break
            }
        }
        if (selectedModule == null) {
            selectedModule = items.firstOrNull()
            if (selectedModule != null) {
                selectPosition = selectedModule.getCurrentPosition()
            } else {
                selectPosition = 0
            }
        }
        return selectPosition

    }

    // 选中对应移动模块进行显示
    override fun updateItem(item: AssistItem, from: Int, action: Int) {
        // This return also stops re-entry. A tab click sets currentModule before calling
        // setCurrentItem, so the onPageSelected that call triggers comes back with the same item
        // and ends here.
        if (currentModule == item) {
            if (Logging.isDebugLogging()) {
                Logging.d("SmartAssistantContainer", "与当前模块一致，不需要切换")
            }
            return
        }

        // 设置模块
        previousModule = currentModule
        currentModule = item
        previousModule?.setSelected(false)
        currentModule?.setSelected(true)  // 当前选中的module

        // Every real switch resets the doutu bubble and cancels the pending loading-line task
        // through onShow2.
        updateDoutuBubble()
        onShow2()

        // 刷新背景
        refreshBackground()

        // 获取模块对应位置
        val position = items.indexOf(item)

        // from 0 jumps without animation and from 1 (tab click) scrolls smoothly. from 2 (page
        // swipe) skips setCurrentItem because the pager already shows that page.
        val isSmoothScroll: Boolean = (from != 0)

        // 修改标签页的选中状态
        headerAdapter.notifyDataSetChanged()

        // 滚动标签至中间
        headerTabList.smoothScrollToPosition(position)

        // 修改页面的内容
        if (from != 2) {
            contentPager.setCurrentItem(position, isSmoothScroll)
        }

        // Called on the module just left, after the pager has been told to move.
        previousModule?.onAttached()
        // Only modules that are active and not removable receive onClick on selection.
        if (item.isActive() && !item.isRemovable()) {
            item.onClick()
        }

        // Skips storing only when this is the first show and no module was selected before.
        // Example: on first show, tab 2 is selected with previousModule null, so nothing is saved;
        // the user then picks tab 1, and 1 is saved.
        if (!assistContext.resources.isFirstShow() || previousModule != null) {
            StateConfig.setInt("int_ai_button_select_id", item.getCurrentPosition())
        }
        presenter?.onItemClick(item)

        reportModuleSwitch(action, item, previousModule)
    }

    private fun refreshBackground() {
        updateBackgroundDrawable()
    }

    /**
     * Picks a mask drawable id from the current module's type, checked in order. Unmatched types
     * and null fall back to the last id. With a tinted drawable and a display, the mask height is
     * the default panel height plus the keyboard height (for example 200 px + 600 px = 800 px),
     * and the method returns.
     */
    private fun updateBackgroundDrawable() {
        val resId = if (currentModule is SearchAssist) {
            5242
        } else if (currentModule is DoutuModule) {
            5236
        } else if (currentModule is ChatHelperModule) {
            5237
        } else if (currentModule is BiuBiuPanel) {
            5238
        } else if (currentModule is FigureTextAssist) {
            5239
        } else if (currentModule is TranslateAssist) {
            5240
        } else if (currentModule is AiProofreadAssist) {
            5241
        } else {
            5242
        }
        val drawable =
            assistContext.getTintedDrawable(resId)
        if (drawable != null) {
            maskImage.setBackgroundDrawable(drawable)
            assistContext.smartAssistantDisplay?.let {
                val keyboardHeight = it.keyboardHeight()
                val maskHeight =
                    assistContext.context.resources.getDimension(R.dimen.smart_assistant_default_height)
                        .toInt()
                maskImage.setFixHeight(maskHeight + keyboardHeight)
                return
            }
        }
        // Reached when there is no tinted drawable or no display. The mask then gets a plain
        // colour from the style.
        maskImage.setBackgroundColor(assistContext.style.textSize)
    }

    /**
     * recreate is ignored and the single inflated view is returned.
     */
    override fun createView(recreate: Boolean): View {
        return contentView
    }

    override fun hasMoreItems(): Boolean {
        // Reports View.isShown of the content view: it is visible and so are all its ancestors.
        return contentView.isShown
    }

    /**
     * position 0 restores pager motion detection. position 1 shows the keyboard button, sets
     * detection to -1 and stores the swipe guide flag, so showSwipeGuide refuses afterwards. Every
     * position then refreshes the mask, makes the keyboard button visible only for 1 and sets the
     * doutu bottom margin.
     */
    override fun selectPosition(position: Int) {
        super.selectPosition(position)
        when (position) {
            0 -> contentPager.motionDetection = 0
            1 -> {
                keyboardButton.setVisibility(View.VISIBLE)
                contentPager.motionDetection = -1
                RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true)
            }

            else -> {}
        }
        updateBackgroundDrawable()
        setKeyboardButtonVisibility(position)
        updateDoutuMargin(position)
    }

    override fun onHide() {
        // The style listener is unregistered before the swipe guide is removed.
        assistContext.style.removeListener(this)
        onDestroy2()
    }

    override fun onPageSelected(position: Int) {
        // from 2 tells updateItem not to move the pager again. 99 is passed through as the report
        // action.
        updateItem(items.get(position), 2, 99)
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.iv_smart_assistant_close -> {
                // Logs the source tab and package, marks the panel as closed by the user, then
                // asks the presenter to refresh.
                assistContext.opLogger.collectOpLog(
                        "FT89121",
                        MapUtils.create()
                                .append("d_from", currentModule?.getCurrentPosition()?.toString())
                                .append("d_pkg", assistContext.imeInput.currentPackageName)
                                .map()
                )

                assistContext.resources.closedByUser = true
                presenter?.onRefresh()
            }

            v?.id == R.id.btn_show_keyboard -> {
                assistContext.opLogger.collectOpLog(
                        "FT49111",
                        MapUtils.create()
                                .append("d_type", "1")
                                .append("d_tab", getSelectedItem()?.getCurrentPosition()?.toString())
                                .append("d_pkg", assistContext.imeInput.currentPackageName)
                                .map()
                )

                // Returning to state 0 hides the keyboard button again, so showKeyboardButton will
                // log and expand on its next call.
                selectPosition(0)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    private fun refreshContent() {
        headerAdapter.refreshData(items)
        contentAdapter.setModules(items)
    }

    /**
     * Returns the module selected before the current one, not a parent in any view hierarchy.
     */
    override fun getParentItem(): AssistItem? {
        return previousModule
    }

    /**
     * 为true时降低按钮透明度并展示键盘按钮
     */
    override fun onSelectionChanged(dimmed: Boolean) {
        // 0.3 dims and 1.0 restores. Dimming also calls showKeyboardButton, which does nothing
        // while the button is already visible.
        val alpha = if (dimmed) 0.3f else 1.0f
        keyboardButton.setAlpha(alpha)
        doutuAssociateLayout?.setAlpha(alpha)
        if (dimmed) {
            showKeyboardButton()
        }
    }

    override fun onShow() {}
    override fun onDestroy() {}
    override fun onUpdate() {
        // Removing and then posting debounces the task: several updates within 300 ms run it once,
        // 300 ms after the last one.
        assistContext.executor.removeCallback(showGuideRunnable)
        assistContext.executor.postDelayed(showGuideRunnable, 300)
    }

    /**
     * updateItem calls this on every switch, so a pending loading-line task never outlives a tab
     * change.
     */
    override fun onShow2() {
        assistContext.executor.removeCallback(showGuideRunnable)
        loadingHintLine.clearAnimation()
        loadingHintLine.setVisibility(View.GONE)
    }

    override fun onStateChanged(status: Int) {
        // status uses the same meanings as selectPosition: 0, 1, or any other value for no motion
        // change.
        selectPosition(status)
    }

    override fun onHide3() {
        presenter?.onRefresh()
    }

    override fun onKeyDown(keyCode: Int): Boolean {
        // Only key code 1 is handled. The result tells whether a swipe guide was added.
        if (keyCode == 1) {
            return showSwipeGuide()
        }
        return false
    }

    override fun onDestroy2() {
        // Detaches the guide from whatever parent it has and drops the reference. A later
        // showSwipeGuide can build a new one if the stored flag still allows it.
        swipeGuideView?.let {
            (it.getParent() as? ViewGroup)?.removeView(it)
            swipeGuideView = null
        }
    }

    /**
     * 上报模块切换打点
     *
     * @param action    行为
     * @param newItem   当前模块
     * @param prevIItem 上一个模块
     */
    fun reportModuleSwitch(action: Int, newItem: AssistItem, prevIItem: AssistItem?) {
        // Logs the action with both tab positions; the previous position is null on the first
        // switch. First show ends once any tab other than 2 is reported, and staying on 2 keeps it
        // going.
        assistContext.opLogger.logOpWithValue(action, newItem.getCurrentPosition(), prevIItem?.getCurrentPosition())
        if (assistContext.resources.isFirstShow() && newItem.getCurrentPosition() != 2) {
            assistContext.resources.firstShowDone = true
        }
    }

    /**
     * 展示键盘按钮
     */
    private fun showKeyboardButton() {
        // The GONE check makes the log and the state change happen once. selectPosition(1) makes
        // the button visible, which blocks repeats until state 0 hides it again.
        if (keyboardButton.getVisibility() == View.GONE) {
            assistContext.opLogger.collectOpLog(
                    "FT49110",
                    MapUtils.create()
                            .append("d_type", "1")
                            .append("d_tab", getSelectedItem()?.getCurrentPosition()?.toString())
                            .append("d_pkg", assistContext.imeInput.currentPackageName)
                            .map()
            )

            selectPosition(1)
        }
    }

    /**
     * 展示滑动引导框
     *
     * @return 是否展示了引导框
     */
    private fun showSwipeGuide(): Boolean {
        // 已经展示过，则不显示
        if (RunConfig.getBoolean(
                "has_show_smart_assistant_swipe_guide",
                false
            )
        ) {
            if (Logging.isDebugLogging()) {
                Logging.d("SmartAssistantContainer", "上滑展示引导已经显示过，不显示引导")
            }
            return false
        }

        // 定位权限弹窗在展示也不显示
        if (assistContext.resources.dialogShowing) {
            if (Logging.isDebugLogging()) {
                Logging.d("SmartAssistantContainer", "定位权限弹窗在展示，不显示引导")
            }
            return false
        }

        // 正在展示中，不重复展示
        if (swipeGuideView != null && swipeGuideView!!.isShown()) {
            if (Logging.isDebugLogging()) {
                Logging.d("SmartAssistantContainer", "引导已经展示了")
            }
            return false
        }

        // 创建引导框
        val swipeGuideView =
            SwipeGuideView(assistContext)
        // The guide covers the whole panel.
        swipeGuideView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Kept in the field so the isShown check and onDestroy2 can find it.
        this.swipeGuideView = swipeGuideView

        // 设置滑动监听
        this.swipeGuideView?.setOnSwipeDetectListener(PanelRefreshListener(this))

        // 开始执行指纹动画
        this.swipeGuideView?.startFingerprintAnimation()

        // 添加到容器中
        (contentView as? ViewGroup)?.addView(this.swipeGuideView)

        // 记录引导已展示
        RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true)
        // The shown flag was written above even if contentView is not a ViewGroup and the guide
        // was never attached.
        return true
    }

    /**
     * Rereads every skin value from assistContext.style, so calling it again after a style change
     * repaints the panel. It ends by refreshing the mask for the current module.
     */
    private fun applySkin() {
        ViewBackgroundHelper2.setBackground(contentView, assistContext.style.normalBackground)
        maskImage.setBackgroundColor(assistContext.style.textSize)
        ViewBackgroundHelper2.setBackground(headerLayout, assistContext.style.iconNormal)
        ViewBackgroundHelper2.setBackground(headerTabList, null)
        val tabSeparator = contentView.findViewById<View?>(R.id.v_header_bar_separator)
        tabSeparator?.setBackgroundColor(assistContext.style.marginBottom)
        tabSeparator?.setVisibility(if (assistContext.style.isDark) View.GONE else View.VISIBLE)
        topSeparator.setBackgroundColor(assistContext.style.marginBottom)
        middleSeparator.setBackgroundColor(assistContext.style.marginBottom)
        val padding = assistContext.style.paddingStart
        // Drawable 5201 is fetched plain for the icon and tinted for the area background. When the
        // plain one is missing, a close icon is built from the style.
        val buttonIcon = assistContext.getDrawable(5201)
        closeButton.setImageDrawable(
            buttonIcon ?: assistContext.style.getButtonBackground(
                R.drawable.close,
                padding,
                128
            )
        )
        val buttonBackground: Drawable? = assistContext.getTintedDrawable(5201)
        // Three layouts. With a tinted background: 54 dp, no shadow and no separator. With only a
        // plain icon: 54 dp and no shadow. With neither: 44 dp and the header shadow shown. In the
        // last two, the separator is hidden only for dark styles.
        if (buttonBackground != null) {
            closeArea.setBackgroundDrawable(buttonBackground)
            closeArea.getLayoutParams().width = ConvertUtils.convertDipOrPx(closeArea.context, 54)
            headerBarShadow.setVisibility(View.GONE)
            tabSeparator?.setVisibility(View.GONE)
        } else if (buttonIcon != null) {
            headerBarShadow.setVisibility(View.GONE)
            closeArea.getLayoutParams().width = ConvertUtils.convertDipOrPx(closeArea.context, 54)
            tabSeparator?.setVisibility(if (assistContext.style.isDark) View.GONE else View.VISIBLE)
        } else {
            headerBarShadow.setVisibility(View.VISIBLE)
            closeArea.getLayoutParams().width = ConvertUtils.convertDipOrPx(closeArea.context, 44)
            tabSeparator?.setVisibility(if (assistContext.style.isDark) View.GONE else View.VISIBLE)
        }
        ViewBackgroundHelper2.setBackground(headerBarShadow, assistContext.style.divider)
        val smallButtonBackground: Drawable? = assistContext.getDrawable(5216)
        // The keyboard button keeps its existing background when the skin provides none.
        if (smallButtonBackground != null) {
            keyboardButton.setBackgroundDrawable(smallButtonBackground)
        }
        ViewBackgroundHelper2.setBackground(doutuAssociateLayout, assistContext.style.checkedIcon)
        doutuAssociateTitle?.setTextColor(assistContext.style.elevation)
        doutuAssociateSwitch?.setButtonDrawable(assistContext.style.selector)
        refreshBackground()
    }

    /**
     * Repaints the panel, then forces both adapters to rebind with the new style.
     */
    override fun onStyleChanged() {
        applySkin()
        headerAdapter.notifyDataSetChanged()
        contentAdapter.notifyDataSetChanged()
    }

    /**
     * 根据选中的位置设置键盘按钮可见性
     *
     * @param position 当前选中的位置
     */
    private fun setKeyboardButtonVisibility(position: Int) {
        // Every position other than 1 hides the button, including 2 and higher.
        keyboardButton.setVisibility(if (position == 1) View.VISIBLE else View.GONE)
    }

    /**
     * 根据切换tab，更改doutu bubble的可见性
     */
    private fun updateDoutuBubble() {
        // The doutu row shows only when the current module's position is 2. Any pending hide is
        // cancelled and the bubble hidden before the code decides whether to show it again.
        val isInDoutuTab =
            currentModule != null && currentModule!!.getCurrentPosition() == 2
        if (doutuAssociateLayout != null) {
            doutuAssociateLayout.setVisibility(if (isInDoutuTab) View.VISIBLE else View.GONE)
        }
        assistContext.executor.removeCallback(hideBubbleRunnable)
        if (bubbleGuideContainer != null) {
            bubbleGuideContainer.setVisibility(View.GONE)
        }
        if (isInDoutuTab) {
            // When the switch is on, the close guide shows once the counter reaches 10. When it is
            // off, the open guide shows once its counter reaches 5. Example: switch off, counter
            // at 5 and open flag false shows the guide, while a counter of 4 does nothing. The
            // flag is written before the bubble shows, so it is not offered again while the flag
            // stays set.
            if (Settings.getBoolean("key_switch_doutu_synthetic", false)) {
                val isShowCloseGuide: Boolean = RunConfig.getBoolean(
                    "key_has_show_doutu_associate_close_guide", false
                )
                val ignoreTimesWhenClosed: Int =
                    RunConfig.getInt(
                        "key_not_commit_times_when_doutu_associate_closed", 0
                    )
                val max: Int = 10
                if (!isShowCloseGuide && ignoreTimesWhenClosed >= max) {
                    RunConfig.setBoolean(
                        "key_has_show_doutu_associate_close_guide",
                        true
                    )
                    if (bubbleGuideContent != null) {
                        bubbleGuideContent.setText(assistContext.context.getText(R.string.doutu_associate_close_guide))
                    }
                    if (bubbleGuideContainer != null) {
                        bubbleGuideContainer.setVisibility(View.VISIBLE)
                    }
                    assistContext.executor.removeCallback(hideBubbleRunnable)
                    assistContext.executor.postDelayed(hideBubbleRunnable, 2000L)
                }
            } else {
                val isShowOpenGuide: Boolean = RunConfig.getBoolean(
                    "key_has_show_doutu_associate_open_guide", false
                )
                val ignoreTimesWhenClosed: Int =
                    RunConfig.getInt(
                        "key_commit_times_when_doutu_associate_closed", 0
                    )
                val max: Int = 5
                if (!isShowOpenGuide && ignoreTimesWhenClosed >= max) {
                    RunConfig.setBoolean(
                        "key_has_show_doutu_associate_open_guide",
                        true
                    )
                    if (bubbleGuideContent != null) {
                        bubbleGuideContent.setText(assistContext.context.getText(R.string.doutu_associate_open_guide))
                    }
                    if (bubbleGuideContainer != null) {
                        bubbleGuideContainer.setVisibility(View.VISIBLE)
                    }
                    assistContext.executor.removeCallback(hideBubbleRunnable)
                    assistContext.executor.postDelayed(hideBubbleRunnable, 2000L)
                }
            }
        }
    }

    /**
     * 根据tab的位置，调整doutu bubble的底部margin
     *
     * @param position 当前选中的位置
     */
    private fun updateDoutuMargin(position: Int) {
        // Position 1 uses the expand margin and all other positions use the default. The margin is
        // applied only when the row's params are RelativeLayout params, and is truncated to whole
        // pixels.
        val bottomMargin: Float = if (position == 1) {
            assistContext.context.resources.getDimension(R.dimen.doutu_associate_bottom_margin_expand)
        } else {
            assistContext.context.resources.getDimension(R.dimen.doutu_associate_bottom_margin_default)
        }
        val lp: RelativeLayout.LayoutParams? =
            doutuAssociateLayout?.getLayoutParams() as? RelativeLayout.LayoutParams
        lp?.let { it.bottomMargin = bottomMargin.toInt() }
    }

    /**
     * Static accessors for helper classes. onExpandIntent and getDoutuSwitch reach members that
     * are private to the panel.
     */
    companion object {
        fun onExpandIntent(decorator: ChatHelperPanel) {
            decorator.showKeyboardButton()
        }

        fun getDoutuSwitch(decorator: ChatHelperPanel): CheckBox? {
            return decorator.doutuAssociateSwitch
        }

        fun getLoadingHintLine(decorator: ChatHelperPanel): ImageView? {
            return decorator.loadingHintLine
        }

        fun getBubbleGuideContainer(decorator: ChatHelperPanel): RelativeLayout? {
            return decorator.bubbleGuideContainer
        }
    }
}
