/*
 * Hosts the smart assistant UI: a horizontal tab strip and a pager that show the same module list,
 * kept in step through updateItem. Selections come from tab clicks (trigger 1), pager page changes
 * (trigger 2) and any other caller of updateItem. updateItem moves the current module into
 * previousModule, updates both views and then logs the switch. selectPosition toggles between
 * position 0 and position 1; position 1 shows the keyboard button, and that button returns the
 * panel to 0. Theme values come from the shared style and are reapplied on each style change until
 * onHide unregisters the listener.
 */
package app

import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.smartassistant.display.view.base.CenterLayoutManager
import com.iflytek.inputmethod.smartassistant.display.view.base.MotionDetectViewPager
import com.iflytek.inputmethod.support.widget.FixHeightImageView

class SmartAssistantPanel(type: Int, assistContext: AssistContext) : BaseContentSource(type, assistContext), ViewPager.OnPageChangeListener, View.OnClickListener, AssistItem.ItemCallback, AssistStyle.StyleListener {

    /**
     * Inflated once without a parent and returned by createView on every call, so the hierarchy
     * and all the references below are shared across calls whatever fromCache is.
     */
    private val contentView: View = LayoutInflater.from(assistContext.getContext()).inflate(
        R.layout.sa_layout_post_comment_container, null
    )

    // region View references
    private val maskImage: FixHeightImageView =
        contentView.findViewById(R.id.v_smart_assistant_mask)
    private val headerLayout: RelativeLayout =
        contentView.findViewById(R.id.rl_smart_assistant_header)
    private val tabRecyclerView: RecyclerView =
        contentView.findViewById(R.id.rv_smart_assistant_header_tab)
    private val closeButton: ImageView =
        contentView.findViewById(R.id.iv_smart_assistant_close)
    private val closeArea: RelativeLayout =
        contentView.findViewById(R.id.rl_close_area)
    private val topSeparator: View =
        contentView.findViewById(R.id.v_smart_assistant_top_separator)
    private val middleSeparator: View =
        contentView.findViewById(R.id.v_smart_assistant_middle_separator)
    private val contentPager: MotionDetectViewPager =
        contentView.findViewById(R.id.vp_assistant_content)
    private val showKeyboardButton: Button =
        contentView.findViewById(R.id.btn_show_keyboard)
    private val headerShadow: View =
        contentView.findViewById(R.id.v_header_bar_shadow)
    /**
     * Internal so that LoadingLineAnimator can show and animate it.
     */
    internal val loadingLine: ImageView =
        contentView.findViewById(R.id.iv_loading_hint_line)
    /**
     * The three auto-show views are nullable and always reached through safe calls, so a layout
     * without them leaves the auto-show feature inert.
     */
    private val autoShowContainer: LinearLayout? =
        contentView.findViewById(R.id.ll_auto_show_container)
    private val autoShowTitle: TextView? =
        contentView.findViewById(R.id.tv_auto_show_title)
    private val autoShowSwitch: CheckBox? =
        contentView.findViewById(R.id.cb_auto_show_switch)
    // endregion

    // region State
    private val tabAdapter = TabModuleAdapter(AssistTabViewHolderFactory(assistContext))
    private val pagerAdapter = AssistModulePagerAdapter(assistContext)
    /**
     * Together with currentModule, tracks the last two selections; getParentItem exposes this one.
     */
    private var previousModule: AssistItem? = null
    private var currentModule: AssistItem? = null
    /**
     * A single runnable instance, so removeCallback in onUpdate and onShow2 can cancel a pending
     * post of it.
     */
    private val loadingTask: LoadingLineAnimator = LoadingLineAnimator(this, assistContext)
    // endregion

    init {
        // A pool size of 0 for view type 0 means tab holders of that type are not kept for reuse
        // once recycled.
        tabRecyclerView.recycledViewPool.setMaxRecycledViews(0, 0)
        tabRecyclerView.adapter = tabAdapter
        tabAdapter.setOnItemClickListener(AssistantItemClickListener(this))
        tabRecyclerView.layoutManager = CenterLayoutManager(
            assistContext.getContext(), LinearLayoutManager.HORIZONTAL, false
        )
        closeButton.setOnClickListener(this)
        contentPager.addOnPageChangeListener(this)
        // Starts with the same motionDetection value that selectPosition(0) restores.
        contentPager.motionDetection = 0
        contentPager.setExpandIntentListener(ExpandListener(this))
        contentPager.adapter = pagerAdapter
        // Hidden at start; showSwipeGuideIfHidden treats GONE as meaning that position 1 is not
        // active.
        showKeyboardButton.visibility = View.GONE
        showKeyboardButton.setOnClickListener(this)

        restoreAutoShowState()

        autoShowContainer?.setOnClickListener(this)
        // Applied once here and again on each onStyleChanged, which the listener on the next line
        // enables.
        applyTheme()
        assistContext.style.addListener(this)
    }

    /**
     * Returns the default height dimension in pixels, truncated by toInt; it does not depend on
     * the selected module.
     */
    override fun getCurrentPosition(): Int {
        return assistContext.context.resources.getDimension(
            R.dimen.smart_assistant_default_height
        ).toInt()
    }

    /**
     * Replaces the inherited items list wholesale and makes this panel the callback of each
     * module. It then feeds the same list to both adapters, so a tab index and a page index refer
     * to the same module.
     */
    fun setModules(modules: List<AssistItem>) {
        items.clear()
        items.addAll(modules)
        for (module in modules) {
            module.setItemCallback(this)
        }
        refreshModuleList()
    }

    /**
     * Returns a module's getCurrentPosition value, not a count. Example: with committed text "ab"
     * and modules reporting 3 and 105, the result is 105. With empty text it is 3, the first
     * module's value. With no modules it is 0.
     */
    override fun getItemCount(): Int {
        val imeInput = assistContext.imeInput
        val selectedText = imeInput.committedText()
        // with text present, prefer module type 105 if it is available
        if (!TextUtils.isEmpty(selectedText)) {
            val candidateModule = items.firstOrNull { it.getCurrentPosition() == 105 }
            if (candidateModule != null) {
                return 105
            }
        }
        return items.firstOrNull()?.getCurrentPosition() ?: 0
    }

    /**
     * The early return also stops re-entry: setCurrentItem below fires onPageSelected, which calls
     * back with trigger 2 for the same module and returns here because currentModule is already
     * set.
     */
    override fun updateItem(module: AssistItem, trigger: Int, source: Int) {
        if (currentModule == module) return

        previousModule = currentModule
        currentModule = module

        previousModule?.setSelected(false)
        currentModule?.setSelected(true)
        // Cancels any pending loading task and hides the loading line before the new module shows.
        onShow2()
        refreshBackground()
        // indexOf gives -1 for a module not in items. The same index drives both the tab strip and
        // the pager.
        val position = items.indexOf(module)
        // Only trigger 0 moves the pager without animation; tab clicks pass 1 and animate.
        val shouldScroll = trigger != 0
        tabAdapter.notifyDataSetChanged()
        tabRecyclerView.smoothScrollToPosition(position)
        // trigger 2 comes from the pager itself, which is already on this page
        if (trigger != 2) {
            contentPager.setCurrentItem(position, shouldScroll)
        }
        // Called on the module that just lost selection; it is null on the first selection.
        previousModule?.onAttached()
        if (module.isActive() && !module.isRemovable()) {
            module.onClick()
        }
        presenter?.onItemClick(module)
        reportModuleSwitch(source, module, previousModule)
    }

    override fun createView(fromCache: Boolean): View {
        return contentView
    }

    override fun onShow() {
    }

    override fun onDestroy() {
    }

    override fun hasMoreItems(): Boolean {
        return contentView.isShown
    }

    override fun onDestroy2() {
    }

    /**
     * Positions other than 0 and 1 only refresh the background, hide the keyboard button and apply
     * the default bottom margin. For position 1, the button is made visible inside the when and
     * again by setKeyboardButtonVisible.
     */
    override fun selectPosition(position: Int) {
        super.selectPosition(position)
        when (position) {
            0 -> {
                contentPager.motionDetection = 0
            }
            1 -> {
                showKeyboardButton.visibility = View.VISIBLE
                contentPager.motionDetection = -1
                // Persists that position 1 has been reached at least once.
                RunConfig.setBoolean("has_show_smart_assistant_swipe_guide", true)
            }
        }
        refreshBackground()
        // For position 0 this hides the keyboard button, which lets showSwipeGuideIfHidden act
        // again.
        setKeyboardButtonVisible(position)
        updateBottomMargin(position)
    }

    override fun onHide() {
        // Undoes the addListener call made in init; onDestroy2 is empty here.
        assistContext.style.removeListener(this)
        onDestroy2()
    }

    override fun onHide3() {
        presenter?.onRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_smart_assistant_close -> {
                // Marks the close as user-initiated before asking the presenter to refresh.
                assistContext.resources.closedByUser = true
                presenter?.onRefresh()
            }
            R.id.btn_show_keyboard -> {
                // Returns to position 0, which hides this button and restores motionDetection to
                // 0.
                selectPosition(0)
            }
            R.id.ll_auto_show_container -> {
                toggleAutoShow()
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Page indices match item indices because setModules feeds both adapters from one list.
        // Trigger 2 keeps updateItem from moving the pager again.
        updateItem(items[position], 2, 99)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onSelectionChanged(selected: Boolean) {
        // When selected, the keyboard button and the auto-show container drop to 30% opacity; when
        // deselected, they return to full opacity.
        val alpha = if (selected) 0.3f else 1.0f
        showKeyboardButton.setAlpha(alpha)
        autoShowContainer?.setAlpha(alpha)
        // Also moves to position 1 if the keyboard button is still hidden.
        showSwipeGuideIfHidden()
    }

    private fun refreshBackground() {
        val currentModule = currentModule
        // skin ids of the mask background for the current module
        val backgroundRes = when {
            currentModule is ExtendedCandidateModule -> 5245
            currentModule is PhraseModule -> 5246
            else -> 5244
        }
        // When both the tinted drawable and the display exist, the mask gets a fixed height of the
        // default height dimension plus the keyboard height, and the method returns early.
        // Example: a default height of 120 px and a keyboard height of 600 px give 720. In every
        // other case the mask ends with a flat color from style.textSize, which replaces the
        // drawable if one was just set.
        val background = assistContext.getTintedDrawable(backgroundRes)
        if (background != null) {
            ViewBackgroundHelper2.setBackground(maskImage, background)
            assistContext.smartAssistantDisplay?.let { display ->
                val bgInfo = display.keyboardHeight()
                val flexibleQueryHeight = assistContext.context.resources.getDimension(
                    R.dimen.smart_assistant_default_height
                ).toInt()
                maskImage.setFixHeight(flexibleQueryHeight + bgInfo)
                return
            }
        }
        maskImage.setBackgroundColor(assistContext.style.textSize)
    }

    override fun getParentItem(): AssistItem? {
        return previousModule
    }

    override fun onUpdate() {
        // Any pending task is removed before a new one is posted with delay 300. Repeated updates
        // within that delay restart the wait, so the line appears once.
        assistContext.executor.removeCallback(loadingTask)
        assistContext.executor.postDelayed(loadingTask, 300)
    }

    override fun onShow2() {
        // Cancels the pending task, then stops and hides the line. It is also the first step of
        // every updateItem that changes the selection.
        assistContext.executor.removeCallback(loadingTask)
        loadingLine.clearAnimation()
        loadingLine.visibility = View.GONE
    }

    override fun onKeyDown(keyCode: Int): Boolean {
        // Returning false leaves every key event unconsumed.
        return false
    }

    override fun onStateChanged(state: Int) {
        // State values are passed through as positions, so only 0 and 1 have their own handling.
        selectPosition(state)
    }

    // region Style listener
    private fun applyTheme() {
        // Each step overwrites the previous value, so repeated calls on style changes give the
        // same result for the same style.
        ViewBackgroundHelper2.setBackground(contentView, assistContext.style.normalBackground)
        maskImage.setBackgroundColor(assistContext.style.textSize)
        ViewBackgroundHelper2.setBackground(headerLayout, assistContext.style.iconNormal)
        ViewBackgroundHelper2.setBackground(tabRecyclerView, null)
        // The header separator is looked up on each call and may be absent. It is hidden on dark
        // styles.
        contentView.findViewById<View>(R.id.v_header_bar_separator)?.let { headerSeparator ->
            headerSeparator.setBackgroundColor(assistContext.style.marginBottom)
            headerSeparator.visibility =
                if (assistContext.style.isDark) View.GONE else View.VISIBLE
        }
        topSeparator.setBackgroundColor(assistContext.style.marginBottom)
        middleSeparator.setBackgroundColor(assistContext.style.marginBottom)
        val closeIconColor = assistContext.style.paddingStart
        // skin id 5201: close button icon and its background
        val closeIconDrawable = assistContext.getDrawable(5201)
        // If skin 5201 has no drawable, the icon is built from R.drawable.close with the style's
        // paddingStart color and the value 128.
        closeButton.setImageDrawable(closeIconDrawable ?: assistContext.style.getButtonBackground(
            R.drawable.close,
            closeIconColor,
            128
        ))

        // The close area width and the header shadow depend on which skin drawables exist. If
        // tinted 5201 is present, the width is 54 dp with no shadow and no separator. Otherwise
        // the width is 44 dp with the shadow when there is no close icon drawable, or 54 dp
        // without it when there is one.
        val background = assistContext.getTintedDrawable(5201)
        if (background != null) {
            ViewBackgroundHelper2.setBackground(closeArea, background)
            closeArea.layoutParams.width =
                ConvertUtils.convertDipOrPx(closeArea.context, 54)
            headerShadow.visibility = View.GONE
            contentView.findViewById<View>(R.id.v_header_bar_separator)?.visibility = View.GONE
        } else {
            if (closeIconDrawable == null) {
                headerShadow.visibility = View.VISIBLE
                closeArea.layoutParams.width =
                    ConvertUtils.convertDipOrPx(closeArea.context, 44)
            } else {
                headerShadow.visibility = View.GONE
                closeArea.layoutParams.width =
                    ConvertUtils.convertDipOrPx(closeArea.context, 54)
            }
            val bottomLineView = contentView.findViewById<View>(R.id.v_header_bar_separator)
            bottomLineView?.let {
                it.visibility = if (assistContext.style.isDark) View.GONE else View.VISIBLE
            }
        }

        ViewBackgroundHelper2.setBackground(headerShadow, assistContext.style.divider)
        // The button keeps its layout background when skin 5216 has no drawable.
        assistContext.getDrawable(5216)?.let {
            ViewBackgroundHelper2.setBackground(showKeyboardButton, it)
        }
        ViewBackgroundHelper2.setBackground(autoShowContainer, assistContext.style.checkedIcon)
        autoShowTitle?.setTextColor(assistContext.style.elevation)
        autoShowSwitch?.setButtonDrawable(assistContext.style.selector)
        // Runs last so that the mask drawable overrides the flat mask color set earlier in this
        // method.
        refreshBackground()
    }

    override fun onStyleChanged() {
        applyTheme()
        // Both adapters are notified so that tab and page views rebind with the new style.
        tabAdapter.notifyDataSetChanged()
        pagerAdapter.notifyDataSetChanged()
    }
    // endregion

    // region Module management
    private fun refreshModuleList() {
        tabAdapter.refreshData(items)
        pagerAdapter.setModules(items)
    }
    // endregion

    // region Private helpers
    private fun reportModuleSwitch(source: Int, current: AssistItem, previous: AssistItem?) {
        // previous is null on the first selection, so its logged value is null then.
        assistContext.opLogger.logOpWithValue(source, current.getCurrentPosition(), previous?.getCurrentPosition())
        // The first-show flag is cleared by any switch to a module whose value is not 2.
        if (assistContext.resources.isFirstShow() && current.getCurrentPosition() != 2) {
            assistContext.resources.firstShowDone = true
        }
    }

    internal fun showSwipeGuideIfHidden() {
        // Acts only while the button is GONE. In position 1 the button is visible, so later calls
        // do nothing until position 0 hides it again.
        if (showKeyboardButton.getVisibility() != View.GONE) return
        selectPosition(1)
    }

    private fun setKeyboardButtonVisible(position: Int) {
        showKeyboardButton.setVisibility(
            if (position == 1) View.VISIBLE else View.GONE
        )
    }

    private fun restoreAutoShowState() {
        // Column counts 2, 3 and 5 each map to their own stored setting. Stored states 1 and 2
        // check the box and any other state unchecks it. Other column counts leave the box
        // untouched.
        when (getColumnCount()) {
            2 -> {
                val state = Settings.getAutoShowStateOfPostAssistant()
                val checked = state == 1
                        || state == 2
                autoShowSwitch?.setChecked(checked)
            }
            3 -> {
                val state = Settings.getAutoShowStateOfCommentAssistant()
                val checked = state == 1
                        || state == 2
                autoShowSwitch?.setChecked(checked)
            }
            5 -> {
                val state = Settings.getAutoShowStateOfDiscussAssistant()
                val checked = state == 1
                        || state == 2
                autoShowSwitch?.setChecked(checked)
            }
        }
    }

    /**
     * Flips the checkbox and stores 2 when it is checked or 3 when it is not, values that
     * restoreAutoShowState reads back as checked and unchecked. For other column counts nothing is
     * stored, but the log still reports type "2".
     */
    private fun toggleAutoShow() {
        autoShowSwitch?.let { switchView ->
            switchView.isChecked = !switchView.isChecked
            val autoShowState = if (switchView.isChecked)
                2
            else
                3
            val assistantType: String
            when (getColumnCount()) {
                2 -> {
                    Settings.setAutoShowStateOfPostAssistant(autoShowState)
                    assistantType = "1"
                }
                3 -> {
                    Settings.setAutoShowStateOfCommentAssistant(autoShowState)
                    assistantType = "2"
                }
                5 -> {
                    Settings.setAutoShowStateOfDiscussAssistant(autoShowState)
                    assistantType = "3"
                }
                else -> {
                    assistantType = "2"
                }
            }
            // Logs the assistant type and the new checked state as "1" or "0".
            assistContext.opLogger.collectOpLog(
                "FT49108",
                MapUtils.create().append("d_type", assistantType)
                    .append("d_state", if (switchView.isChecked) "1" else "0").map(),
                "oplog_impt"
            )
        }
    }

    /**
     * Position 1 uses the expand bottom margin and any other position uses the default, truncated
     * to whole pixels. Nothing changes when the container is missing or its params are not
     * RelativeLayout params.
     */
    private fun updateBottomMargin(position: Int) {
        val resources = assistContext.context.resources
        val bottomMargin = if (position == 1)
            resources.getDimension(R.dimen.doutu_associate_bottom_margin_expand)
        else
            resources.getDimension(R.dimen.doutu_associate_bottom_margin_default)
        val switchParams = autoShowContainer?.layoutParams as? RelativeLayout.LayoutParams
        switchParams?.let {
            it.bottomMargin = bottomMargin.toInt()
        }
    }
    // endregion
}
