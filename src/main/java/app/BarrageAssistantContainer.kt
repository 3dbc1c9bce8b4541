/*
 * Builds and runs a panel with a horizontal strip of AssistItem tabs above a ViewPager that shows
 * one page per module, plus a header row that shows one label item. The user can commit that label
 * to the editor or load another one. setModules fills the shared items list and both adapters. Tab
 * taps, page swipes and restores all lead to updateItem, which swaps currentModule and
 * previousModule, keeps the strip and the pager in step, and saves the choice to StateConfig and
 * RunConfig. selectPosition switches the header between the collapse and expand states.
 * refreshStyle repaints the views from assistContext.style and runs again on every style change
 * until onHide removes the listener.
 */
package app

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.iflytek.common.util.log.Logging
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig
import com.iflytek.inputmethod.depend.search.FeiFeiAssistantUtils
import com.iflytek.inputmethod.smartassistant.display.view.base.CenterLayoutManager
import com.iflytek.inputmethod.smartassistant.display.view.base.MotionDetectViewPager
import com.iflytek.inputmethod.support.widget.FixHeightImageView

/**
 * 弹幕助理的容器
 */

class BarrageAssistantContainer(type: Int, context: AssistContext, state: Bundle?) :
    BaseContentSource(type, context), ViewPager.OnPageChangeListener, View.OnClickListener, AssistItem.ItemCallback, AssistStyle.StyleListener,
    LabelItemSelection {

    companion object {
        private const val TAG = "BarrageAssistantContainer"
        /**
         * Delay in milliseconds before DelayedTask is posted to run after the swipe guide appears:
         * 2000 ms, or 2 seconds.
         */
        private const val EXPAND_COUNTDOWN = 2000L
        private const val PARAM_EDITOR = "editor"
        private const val PARAM_ASSISTANT_ID = "assistant_id"
        /**
         * StateConfig key that updateItem writes with the chosen module's getCurrentPosition();
         * getItemCount reads it back, with 11 as the default when nothing has been saved.
         */
        private const val PREF_AI_BUTTON_SELECT_ASSISTANT_ID = "int_ai_button_select_id"
        /**
         * RunConfig flag that showSwipeGuide sets right after the guide first shows. Because the
         * flag is stored, later calls return false even across new container instances.
         */
        private const val BARRAGE_ASSISTANT_SWIPE_GUIDE_SHOWN = "has_show_barrage_assistant_swipe_guide"
        /**
         * The two values of displayState. selectPosition branches on them, and the arrow click
         * switches between them.
         */
        private const val ASSISTANT_STATE_COLLAPSE = 0
        private const val ASSISTANT_STATE_EXPAND = 1

    }

    /**
     * Inflated once in init with no parent. createView returns this same instance on every call.
     */
    internal val contentView: View
    /**
     * refreshStyle sets the fixed height of this view to the keyboard height plus the default
     * panel height when a display is available.
     */
    private  val maskImage: FixHeightImageView
    private val headerLayout: RelativeLayout
    private val tabRecycler: RecyclerView
    private val contentPager: MotionDetectViewPager

    private val keyboardButton: Button
    private val refreshImage: ImageView
    private val changeLayout: LinearLayout
    private val arrowImage: ImageView
    private val detailText: TextView
    private val arrowTextImage: ImageView
    private val contentText: TextView
    private val closeImage: ImageView
    internal val separator: View
    private val textLayout: View
    /**
     * The global layout listener in init shows or hides this view and verticalLine together,
     * depending on whether the tabs overflow the width.
     */
    internal val listRightImage: View
    internal val verticalLine: View

    /**
     * Created lazily on the first refresh tap and reused afterwards.
     */
    private var rotateAnimator: ObjectAnimator? = null

    private val tabAdapter: TabModuleAdapter

    private val contentAdapter: AssistModulePagerAdapter

    /**
     * Id of the first module when that module is an ItemHolder. It serves as the RunConfig key
     * under which updateItem saves a BarrageAssistTab title and getItemAt reads it back. It stays
     * empty until updateSelectedTabId finds an ItemHolder.
     */
    private var selectTabId: String = ""

    /**
     * The module that was selected before currentModule. getParentItem returns it, and updateItem
     * deselects it and then calls its onAttached.
     */
    private var previousModule: AssistItem? = null

    private var currentModule: AssistItem? = null
    /**
     * Set by removeItem and by commitBarrageText, returned by getSelectedItem2, and cleared in
     * onHide.
     */
    private var currentBarrage: TypedLabelItem? = null
    /**
     * The label item most recently written into detailText by loadBarrageText. commitBarrageText
     * moves it into currentBarrage before loading the next one.
     */
    private var shownBarrage: TypedLabelItem? = null

    /**
     * Both ids come from the state bundle. They are empty when the bundle is null or the key is
     * missing, and they are passed to every statLogger call.
     */
    private var editorId = ""
    private var assistantId = ""

    /**
     * Created on the first showSwipeGuide call. onDestroy2 sets it back to null, so the next guide
     * gets a new window.
     */
    private var guidePopup: FixedPopupWindow? = null

    internal var layoutManager: CenterLayoutManager

    /**
     * Starts collapsed. Each selectPosition call updates it, and the arrow click reads it to
     * decide which way to switch.
     */
    private var displayState: Int = ASSISTANT_STATE_COLLAPSE

    init {
        val inflater = LayoutInflater.from(context.context)
        contentView = inflater.inflate(R.layout.sa_layout_barrage_container, null)
        maskImage = contentView.findViewById(R.id.v_smart_assistant_mask)
        headerLayout = contentView.findViewById(R.id.rl_smart_assistant_header)
        tabRecycler = contentView.findViewById(R.id.rv_smart_assistant_header_tab)
        contentPager = contentView.findViewById(R.id.vp_assistant_content)
        keyboardButton = contentView.findViewById(R.id.btn_show_keyboard)
        refreshImage = contentView.findViewById(R.id.barrage_refresh_image)
        changeLayout = contentView.findViewById(R.id.barrage_change_layout)
        arrowImage = contentView.findViewById(R.id.barrage_arrow_image)
        detailText = contentView.findViewById(R.id.barrage_detail_text)
        arrowTextImage = contentView.findViewById(R.id.barrage_arrow_text_image)
        contentText = contentView.findViewById(R.id.barrage_content_text)
        closeImage = contentView.findViewById(R.id.barrage_close_image)
        separator = contentView.findViewById(R.id.barrage_assistant_separator)
        textLayout = contentView.findViewById(R.id.text_layout)
        listRightImage = contentView.findViewById(R.id.barrage_list_right_image)
        verticalLine = contentView.findViewById(R.id.vertical_line)
        tabAdapter = TabModuleAdapter(TabViewHolderFactory(context))
        contentAdapter = AssistModulePagerAdapter(context)
        // A null bundle or a missing key gives an empty string, not null.
        editorId = state?.getString(PARAM_EDITOR) ?: ""
        assistantId = state?.getString(PARAM_ASSISTANT_ID) ?: ""
        context.statLogger.logEvent(editorId, assistantId)
        tabRecycler.adapter = tabAdapter
        val mItemClickListener = ModuleClickListener<Any>(this)
        tabAdapter.setOnItemClickListener(mItemClickListener)
        // Orientation 0 is RecyclerView.HORIZONTAL and false means not reversed, so the tab strip
        // scrolls sideways.
        layoutManager = CenterLayoutManager(context.context, 0, false)
        tabRecycler.layoutManager = layoutManager
        refreshImage.setOnClickListener(this)
        changeLayout.setOnClickListener(this)
        closeImage.setOnClickListener(this)
        arrowImage.setOnClickListener(this)
        detailText.setOnClickListener(this)
        contentPager.addOnPageChangeListener(this)
        // Starts at 0 to match the collapse branch of selectPosition; the expand branches set -1.
        contentPager.motionDetection = 0
        contentPager.setExpandIntentListener(PageChangeListener(this))
        contentPager.adapter = contentAdapter
        // Hidden at start to match the initial collapsed state. selectPosition shows it when
        // expanding.
        keyboardButton.visibility = View.GONE
        keyboardButton.setOnClickListener(this)
        // Styles are applied before the listener is registered, so the first paint does not wait
        // for a style change event.
        refreshStyle()
        context.style.addListener(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val mode =
                FeiFeiAssistantUtils.getScapeMode(context.context)
            if (mode == FeiFeiAssistantUtils.HORIZONTAL_NOT_FLOAT_MODE) {
                val tabAdapter =
                    tabAdapter
                // This listener runs on every global layout pass and is not removed here. The fit
                // check adds two header bar heights to the tab scroll range. For example, a range
                // of 500 px plus 2 × 40 px gives 580, which is no more than a 600 px content
                // width, so the divider and the right image are hidden.
                tabRecycler.viewTreeObserver.addOnGlobalLayoutListener {

                    // With no tabs the check is skipped, so both views keep their last visibility.
                    if (tabAdapter.itemCount != 0) {
                        if (tabRecycler.computeHorizontalScrollRange() + (2 * context.context.resources
                                .getDimension(R.dimen.barrage_assistant_header_bar_height)).toInt() <=
                            contentView.width
                        ) {
                            verticalLine.visibility = View.GONE
                            listRightImage.visibility = View.GONE
                        } else {
                            verticalLine.visibility = View.VISIBLE
                            listRightImage.visibility = View.VISIBLE

                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the panel's height in pixels, truncated from the dimension's float value: the header
     * with the phrase pager under it.
     */
    override fun getCurrentPosition(): Int {
        return assistContext.context.resources.getDimension (R.dimen.smart_assistant_default_height).toInt()
    }

    /**
     * Replaces items with the given list and registers this container as each module's callback.
     * It then recomputes selectTabId and rebinds both adapters. An empty list empties both
     * adapters but leaves selectTabId unchanged.
     */
    fun setModules(modules: List<AssistItem>) {
        items.clear()
        items.addAll(modules)
        for (module in modules) {
            module.setItemCallback(this)
        }
        updateSelectedTabId()
        refreshTabs()
    }

    /**
     * Returns the getCurrentPosition() of the module matching the saved StateConfig value. If no
     * module matches, it falls back to the first module, and it returns 0 when items is empty. For
     * example, if 7 is saved and no module reports 7, the first module's value is returned.
     */
    override fun getItemCount(): Int {
        val position = StateConfig.getInt(PREF_AI_BUTTON_SELECT_ASSISTANT_ID, 11)
        var assistItem: AssistItem? = null
        for (assist in items) {
            if (assist.getCurrentPosition() == position) {
                assistItem = assist
                break
            }
        }
        val itemAt = assistItem ?: items.firstOrNull()
        return itemAt?.getCurrentPosition() ?: 0
    }

    /**
     * The single selection path. index tells where the call came from: onPageSelected passes 2,
     * and index 0 skips saving the tab title. position is not read here.
     */
    override fun updateItem(module: AssistItem, index: Int, position: Int) {
        // Choosing the module that is already current returns early, with no saving, scrolling or
        // presenter call.
        if (currentModule == module)  {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "与当前模块一致，不需要切换")
            }
            return
        }
        contentText.text = module.getKey()
        // previousModule must be captured before currentModule is overwritten; otherwise the
        // deselect and onAttached calls below would target the new module.
        previousModule = currentModule
        currentModule = module
        previousModule?.setSelected(false)
        currentModule?.setSelected(true)
        // A title is saved under the selectTabId key, and the container is attached, only when the
        // module is a BarrageAssistTab.
        if (currentModule is BarrageAssistTab) {
            if (index != 0) {
                RunConfig.setString(selectTabId, (currentModule as BarrageAssistTab).title)
            }
            (currentModule as BarrageAssistTab).setContainer(this)

        }
        onShow2()
        // The module's position in items drives both the tab strip scroll and the pager page.
        val tabIndex = items.indexOf(module)
        tabAdapter.notifyDataSetChanged()
        tabRecycler.scrollToPosition(tabIndex)
        // When index is 2 the call came from a page swipe, so the pager is already on this page
        // and is not moved again. Other callers jump to the page without animation.
        if (index != 2) {
            contentPager.setCurrentItem(tabIndex, false)
        }
        previousModule?.onAttached()
        // Only modules that are active and not removable receive onClick when they are selected.
        if (module.isActive() && !module.isRemovable()) {
            module.onClick()
        }
        // Saved so that getItemCount can find this module again later.
        StateConfig.setInt(PREF_AI_BUTTON_SELECT_ASSISTANT_ID, module.getCurrentPosition())
        presenter?.onItemClick(module)
    }

    /**
     * A saved title takes priority. If RunConfig holds a non-empty title under selectTabId, the
     * first ItemHolder with that title is returned whatever index is. Otherwise it returns the
     * first module whose getCurrentPosition equals index, or null when there is none.
     */
    override fun getItemAt(index: Int): AssistItem? {
        val savedTabId = RunConfig.getString(selectTabId, "")
        if (savedTabId.isNotEmpty()) {
            for (module in items) {
                if (module is ItemHolder) {
                    if (TextUtils.equals(savedTabId, (module as ItemHolder).title)) {
                        return module
                    }
                }
            }
        }
        for (module in items) {
            if (module.getCurrentPosition() == index) {
                return module
            }
        }
        return null
    }

    /**
     * Returns the first checked module in items order, or null if no module is checked.
     */
    override fun getSelectedItem(): AssistItem? {
        for (module in items) {
            if (module.isChecked()) {
                return module
            }
        }
        return null
    }

    override fun createView(required: Boolean): View {
        return contentView
    }

    /**
     * Logs event "2" after the base class refresh.
     */
    override fun refresh() {
        super.refresh()
        assistContext.statLogger.logEventWith(
            editorId,
            assistantId,
            "2"
        )
    }

    /**
     * View.isShown is true only while contentView and all of its ancestors are visible and
     * attached to a window.
     */
    override fun hasMoreItems(): Boolean {
        return contentView.isShown
    }

    /**
     * Stores the state first, then reshapes the header for the current scape mode. In any other
     * mode only the stored state and the presenter call change. In portrait, a value other than
     * collapse or expand matches no branch.
     */
    override fun selectPosition(displayState: Int) {
        this.displayState = displayState
        if (FeiFeiAssistantUtils.getScapeMode(assistContext.context) == FeiFeiAssistantUtils.PORTRAIT_NOT_FLOAT_MODE) {
            when (displayState) {
                // Portrait collapsed: shows the text row, the refresh button and the detail text;
                // hides the tabs, arrow, close button, separator and keyboard button.
                ASSISTANT_STATE_COLLAPSE-> {
                    keyboardButton.visibility = View.GONE
                    changeLayout.visibility = View.VISIBLE
                    refreshImage.visibility = View.VISIBLE
                    closeImage.visibility = View.GONE
                    arrowImage.visibility = View.GONE
                    detailText.visibility = View.VISIBLE
                    separator.visibility = View.GONE
                    tabRecycler.visibility = View.GONE
                    arrowImage.rotation = 0f
                    contentPager.motionDetection = 0
                }
                // Portrait expanded: shows the tab strip, the keyboard button, the close button
                // and the arrow rotated by -90 degrees, then scrolls the strip to currentModule.
                ASSISTANT_STATE_EXPAND -> {
                    keyboardButton.visibility = View.VISIBLE
                    changeLayout.visibility = View.GONE
                    arrowImage.visibility = View.VISIBLE
                    arrowImage.rotation = -90f
                    refreshImage.visibility = View.GONE
                    closeImage.visibility = View.VISIBLE
                    detailText.visibility = View.GONE
                    tabRecycler.visibility = View.VISIBLE
                    separator.visibility = View.VISIBLE
                    contentPager.motionDetection = -1
                    val position = items.indexOf(currentModule)
                    // indexOf returns -1 when currentModule is null or no longer in items, so the
                    // scroll is skipped.
                    if (position >= 0) {
                        tabRecycler.scrollToPosition(position)
                    }
                }
            }
        } else if (FeiFeiAssistantUtils.getScapeMode(assistContext.context) == FeiFeiAssistantUtils.HORIZONTAL_NOT_FLOAT_MODE) {
            // In landscape, any value other than collapse is handled as expand.
            if (displayState == ASSISTANT_STATE_COLLAPSE) {
                keyboardButton.visibility = View.GONE
                arrowImage.rotation = 0f
                separator.visibility = View.GONE
                refreshImage.visibility = View.VISIBLE
                detailText.visibility = View.VISIBLE
                closeImage.visibility = View.GONE
            } else {
                keyboardButton.visibility = View.VISIBLE
                arrowImage.rotation = -90f
                separator.visibility = View.VISIBLE
                refreshImage.visibility = View.GONE
                detailText.visibility = View.GONE
                closeImage.visibility = View.VISIBLE

            }
            // In landscape the tab strip and arrow stay visible in both states, and the text row
            // is placed to the right of the strip.
            changeLayout.visibility = View.GONE
            arrowImage.visibility = View.VISIBLE
            val lp = textLayout.layoutParams as RelativeLayout.LayoutParams
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.rv_smart_assistant_header_tab)
            textLayout.layoutParams = lp
            tabRecycler.visibility = View.VISIBLE
            val smartAssistantDisplay = assistContext.smartAssistantDisplay
            if (smartAssistantDisplay != null) {
                // The strip width is half the keyboard width minus the result of convertDipOrPx
                // for 36. For example, a 1080 px keyboard with a result of 108 gives 540 − 108 =
                // 432 px.
                val width = smartAssistantDisplay.keyboardWidth() / 2 - ConvertUtils.convertDipOrPx(
                    assistContext
                        .context,
                    36
                )
                val params = tabRecycler.layoutParams as RelativeLayout.LayoutParams
                params.width = width
                // An anchor of 0 removes any LEFT_OF rule, so the strip is no longer bounded by a
                // view on its right.
                params.addRule(RelativeLayout.LEFT_OF, 0)
                tabRecycler.layoutParams = params
            }
            contentPager.motionDetection = -1
        }
        // The presenter is notified in every scape mode, including the ones that change no views.
        presenter?.onPageChanged(displayState)
    }

    override fun onShow() {
        updateSelectedTabId()
    }

    /**
     * Leaves selectTabId unchanged when items is empty or the first module is not an ItemHolder.
     */
    private fun updateSelectedTabId() {
        if (items.isEmpty()) {
            return
        }
        val assistItem = items.first()
        if (assistItem !is ItemHolder) {
            return
        }
        selectTabId = assistItem.id
    }

    /**
     * Removes the style listener, closes the guide and releases BarrageAssistant2, then forgets
     * both label items so a later show starts empty.
     */
    override fun onHide() {
        assistContext.style.removeListener(this)
        onDestroy2()
        BarrageAssistant2.release()
        currentBarrage = null
        shownBarrage = null
    }

    /**
     * Logs count "3".
     */
    override fun onDestroy() {
        assistContext.statLogger.logCountWith(editorId, assistantId, "3")
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // A swipe selects items[position] with index 2, so updateItem does not set the pager page
        // again.
        updateItem(items[position], 2, 99)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Handles all header clicks. A null view or an unknown id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.barrage_close_image-> {
                if (presenter != null) {
                    presenter?.onRefresh()
                }
                assistContext.statLogger.logEventWith(editorId, assistantId, "1")
            }

            // The arrow switches state. Expanding also dismisses any guide popup and logs a count;
            // collapsing logs count "2".
            R.id.barrage_arrow_image -> if (displayState == ASSISTANT_STATE_COLLAPSE) {
                selectPosition(ASSISTANT_STATE_EXPAND)
                onDestroy2()
                assistContext.statLogger.logCount(editorId, assistantId)
            } else {
                selectPosition(ASSISTANT_STATE_COLLAPSE)
                assistContext.statLogger.logCountWith(editorId, assistantId, "2")
            }

            // The keyboard button always collapses the panel and logs count "1".
            R.id.btn_show_keyboard  -> {
                selectPosition(ASSISTANT_STATE_COLLAPSE)
                assistContext.statLogger.logCountWith(editorId, assistantId, "1")
            }
            // Does the same as the arrow does from the collapsed state: expands, dismisses the
            // guide and logs.
            R.id.barrage_change_layout  -> {
                selectPosition(ASSISTANT_STATE_EXPAND)
                onDestroy2()
                assistContext.statLogger.logCount(editorId, assistantId)
            }

            // Spins the refresh icon and shows the next label from the current module.
            R.id.barrage_refresh_image  -> {
                startRotateAnimation()
                loadBarrageText()
                assistContext.statLogger.logValue(editorId, assistantId)
            }

            R.id.barrage_detail_text  -> {
                commitBarrageText()
            }

        }
    }

    /**
     * Rotates the icon to 360 degrees over 300 ms. RotateResetAnimatorListener is attached once,
     * when the animator is created. Each tap restarts the same animator.
     */
    private fun startRotateAnimation() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(refreshImage, "rotation", 360f)
            rotateAnimator?.setDuration(300L)
            rotateAnimator?.addListener(RotateResetAnimatorListener(this))
        }
        rotateAnimator?.start()
    }

    /**
     * Both adapters receive the same items list, so tab positions and page positions line up.
     */
    private fun refreshTabs() {
        tabAdapter.refreshData(items)
        contentAdapter.setModules(items)
    }

    override fun getParentItem(): AssistItem? {
        return previousModule
    }

    override fun onSelectionChanged(selected: Boolean) {
        // The keyboard button is dimmed to 0.3 alpha while selected and restored to full alpha
        // otherwise.
        keyboardButton.alpha = if (selected) 0.3f else 1f
    }

    override fun onStateChanged(state: Int) {
        selectPosition(state)
    }

    override fun onShow2() {
    }

    override fun onKeyDown(keyCode: Int): Boolean {
        // Every key press tries to show the guide, which shows at most once because of the stored
        // flag. Returning false leaves the key unconsumed.
        showSwipeGuide()
        return false
    }

    override fun onDestroy2() {
        // Dismisses the popup only if it is showing, then drops the reference either way.
        if (guidePopup != null && guidePopup?.isShowing == true) {
            guidePopup?.dismiss()
        }
        guidePopup = null
    }

    private fun showCollapsed() {
        // Expands only when the keyboard button is gone, that is, when the panel is in its
        // collapsed layout.
        if (keyboardButton.visibility != View.GONE) {
            return
        }
        selectPosition(ASSISTANT_STATE_EXPAND)
    }

    /**
     * 展示引导
     */
    internal fun showSwipeGuide(): Boolean {
        if (RunConfig.getBoolean(BARRAGE_ASSISTANT_SWIPE_GUIDE_SHOWN, false)) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "引导已经展示了一次")
            }
            return false
        }
        // A popup that is already visible is not shown a second time.
        if (guidePopup != null && guidePopup?.isShowing == true) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "引导已经展示了")
            }
            return false
        }
        if (guidePopup == null) {
            guidePopup = FixedPopupWindow()
        }
        // Each call sets up the window again and inflates new guide content.
        guidePopup?.setClippingEnabled(false)
        guidePopup?.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
        guidePopup?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        guidePopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val inflater = LayoutInflater.from(assistContext.context)
        val contentView = inflater.inflate(R.layout.sa_layout_barrage_guide, null)
        guidePopup?.contentView = contentView
        // Anchors the guide below the header, shifted horizontally by the barrage_guide_toLeft
        // dimension.
        guidePopup?.showAsDropDown(headerLayout, assistContext.context.resources
            .getDimension(R.dimen.barrage_guide_toLeft).toInt(), 0)
        val executor = assistContext.executor
        // Schedules DelayedTask to run 2 s later on the context executor, then stores the shown
        // flag.
        executor.postDelayed(DelayedTask(this), EXPAND_COUNTDOWN)
        RunConfig.setBoolean(BARRAGE_ASSISTANT_SWIPE_GUIDE_SHOWN, true)
        return true
    }

    private fun refreshStyle() {
        ViewBackgroundHelper2.setBackground(contentView, assistContext.style.normalBackground)
        // The mask height is set only when both a tinted drawable and a display are available. In
        // every other case the mask gets a flat color from style.textSize instead.
        val maskBg = assistContext.getTintedDrawable(5250)
        if (maskBg != null) {
            maskImage.setBackgroundDrawable(maskBg)
            val smartAssistantDisplay = assistContext.smartAssistantDisplay
            if (smartAssistantDisplay != null) {
                val keyboardHeight = smartAssistantDisplay.keyboardHeight()
                maskImage.setFixHeight(keyboardHeight + assistContext.context.resources.getDimension(
                    R.dimen.smart_assistant_default_height
                ).toInt())
            } else {
                maskImage.setBackgroundColor(assistContext.style.textSize)
            }
        } else {
            maskImage.setBackgroundColor(assistContext.style.textSize)
        }

        // The header first gets a color by the dark flag; style.foreground replaces it when it is
        // non-null.
        headerLayout.setBackgroundResource(if (assistContext.style.isDark)
            R.color.ai_button_bg_black_color else R.color.ai_button_bg_white_color)
        val field = assistContext.style.foreground
        if (field != null) {
            headerLayout.setBackgroundDrawable(field)
        }
        ViewBackgroundHelper2.setBackground(tabRecycler, null)
        contentText.setTextColor(assistContext.style.textColors)
        separator.setBackgroundColor(assistContext.style.marginBottom)
        // Dark style: arrow icons tinted white on API 21 and above, a black text shape, and white
        // text.
        if (assistContext.style.isDark) {
            val lightColor = ContextCompat.getColor(assistContext.context, R.color.colorFFFFFF)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val dark = assistContext.style.getButtonBackground(
                    R.drawable.icon_barrage_arrow,
                    lightColor,
                    0xb3
                )
                arrowImage.setImageDrawable(dark)
                arrowTextImage.setImageDrawable(dark)
            }
            changeLayout.setBackgroundResource(R.drawable.barrage_text_black_shape)
            detailText.setTextColor(lightColor)
            contentText.setTextColor(lightColor)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clears any tint left by an earlier dark pass, because refreshStyle runs again on
                // every style change.
                arrowImage.imageTintList = null
                arrowTextImage.imageTintList = null
            }
            arrowImage.alpha = 1f
            arrowTextImage.alpha = 1f
            changeLayout.setBackgroundResource(R.drawable.barrage_text_shape)
            detailText.setTextColor(ContextCompat.getColor(assistContext.context, R.color.color_text_main_222222))
            contentText.setTextColor(ContextCompat.getColor(assistContext.context, R.color.color_text_main_222222))
        }
        val paddings = assistContext.style.paddingStart
        // The close icon is built from paddingStart with a fixed alpha argument of 0x80.
        closeImage.setImageDrawable(assistContext.style.getButtonBackground(R.drawable.close,
            paddings, 0x80))
        val drawable = assistContext.getDrawable(5216)
        // The keyboard background is replaced only when the drawable is available.
        if (drawable != null) {
            keyboardButton.setBackgroundDrawable(drawable)
        }
    }

    override fun onStyleChanged() {
        // Repaints this container, then rebinds both adapters so tabs and pages pick up the new
        // style.
        refreshStyle()
        tabAdapter.notifyDataSetChanged()
        contentAdapter.notifyDataSetChanged()
    }


    override fun onUpdate() {

    }

    override fun addItem(item: TypedLabelItem) {
        // Shows the item's label in the detail text without changing shownBarrage.
        detailText.text = item.label
    }

    override fun removeItem(item: TypedLabelItem) {
        // Stores the item as currentBarrage, which getSelectedItem2 then returns.
        currentBarrage = item
    }

    override fun getSelectedItem2(): TypedLabelItem? {
        return currentBarrage
    }

    override fun onHide3() {
        // Asks the presenter to refresh; nothing happens without a presenter.
        presenter?.onRefresh()
    }

    private fun commitBarrageText() {
        // Commits the shown text to the editor, tags and logs it for ItemHolder modules, marks the
        // shown item as current, then loads the next label.
        val content = detailText.text.toString()
        if (currentModule is ItemHolder) {
            (currentModule as ItemHolder).setTag(content)
            assistContext.statLogger.logEventDetailed(editorId, assistantId, "1", (currentModule as ItemHolder).title, content)
        }
        assistContext.imeInput.commitText(content, false)
        currentBarrage = shownBarrage
        loadBarrageText()
    }

    private fun loadBarrageText() {
        // Works only for ItemHolder modules; otherwise detailText and shownBarrage keep their old
        // values.
        if (currentModule is ItemHolder) {
            val barrage = (currentModule as ItemHolder).item
            detailText.text = barrage.label
            shownBarrage = barrage
        }
    }

}
