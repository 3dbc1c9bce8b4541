/*
 * Builds the featured panel: a horizontal tab list above a view pager, both fed from the same
 * module list, with a status view wrapping the content. setItems turns SentenceItems into
 * FeatureListAssist modules, hands them to both adapters and restores the last tab saved in
 * RunConfig. selectModule is the one place that keeps the saved tab, the selection flags, the tab
 * scroll position, the pager page and the report tags in step, whether the change comes from a tab
 * tap, a swipe or setItems. setPanelTitle maps status flags to error text in the status view, and
 * reportTabShown sends the tabs and selected items gathered so far as an op log.
 */
package app

import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.smartassistant.display.view.base.CenterLayoutManager
import com.iflytek.inputmethod.smartassistant.display.view.base.MotionDetectViewPager
import java.util.ArrayList
import java.util.HashMap

class FeaturedView(internal val presenter: ItemClickCallbacks.ItemClickListener, private val assistContext: AssistContext) : ItemClickCallbacks.ListPanel, ViewPager.OnPageChangeListener {
    /**
     * Null until the first selectModule call, and compared with == so that reselecting the same
     * module does nothing.
     */
    private var currentModule: AssistItem? = null

    private val contentView: View;
    private val viewPager: MotionDetectViewPager;
    private val headerList: RecyclerView;
    private val separator: View
    private val statusView: StatusView;
    private val tabAdapter: TabModuleAdapter;
    private val pagerAdapter: AssistModulePagerAdapter;
    private val headerLayout: RelativeLayout

    /**
     * Rebuilt on every setItems call; tab positions and pager pages index into this list, so
     * onPageSelected uses the page position directly.
     */
    private val modules: MutableList<AssistItem> = ArrayList()
    /**
     * These one-element arrays are passed by reference to every FeatureListAssist, so the resets
     * in show() reach all modules.
     */
    private val inputHolder: Array<String> = arrayOf("");
    private val indexHolder: IntArray = intArrayOf(0)

    /**
     * Shared by the flag 1 error and the default error, the only two states that offer retry.
     */
    private val retryListener: FeaturedRetryListener = FeaturedRetryListener(this)

    init {
        contentView = LayoutInflater.from(assistContext.context).inflate(R.layout.sa_layout_post_featured_container, null)
        viewPager = contentView.findViewById(R.id.vp_assistant_content)
        headerList = contentView.findViewById(R.id.rv_featured_header_tab)
        separator = contentView.findViewById(R.id.second_smart_assistant_middle_separator)
        // The status view receives the inflated content, and getPanelView hands out the status
        // view rather than the raw content.
        statusView = StatusView(assistContext, contentView)
        tabAdapter = TabModuleAdapter(ModuleTabViewHolderFactory(assistContext))
        pagerAdapter = AssistModulePagerAdapter(assistContext)
        headerLayout = contentView.findViewById(R.id.rl_second_smart_assistant_header)

        indexHolder[0] = 0
        ViewBackgroundHelper2.setBackground(headerLayout, assistContext.style.iconNormal)

        ViewBackgroundHelper2.setBackground(headerList, assistContext.style.itemBackground)
        separator.setBackgroundColor(assistContext.style.marginBottom)
        headerList.adapter = tabAdapter
        tabAdapter.setOnItemClickListener(FeaturedTabClickListener<Any>(this))
        headerList.layoutManager = CenterLayoutManager(assistContext.context, LinearLayoutManager.HORIZONTAL, false)
        viewPager.addOnPageChangeListener(this)
        viewPager.motionDetection = 0
        viewPager.setExpandIntentListener(FeaturedExpandIntentListener())
        viewPager.adapter = pagerAdapter
    }

    override fun getPanelView(): View {
        // Callers host the status view, which switches between loading, error and the wrapped
        // content.
        return statusView
    }

    override fun isLoading(): Boolean {
        // View.isShown is true only when the pager and all of its ancestors are visible.
        return viewPager.isShown
    }

    override fun show() {
        indexHolder[0] = 0
        inputHolder[0] = ""
    }

    override fun hide() {
        // Hiding switches the status view to its loading state and does not remove the panel.
        statusView.showLoading()
    }

    override fun setItems(items: List<IRecyclerItemType>, inputString: String) {
        modules.clear()
        // Entries that are not SentenceItems are skipped, but each module still gets its index i
        // in the full list. For example, [sentence, other, sentence] gives modules built with 0
        // and 2.
        for (i in 0 until items.size) {
            if (items[i] is SentenceItem) {
                // A null content value becomes an empty package string.
                val pkg: String = (items[i] as SentenceItem).content ?: ""
                val name = (items[i] as SentenceItem).getDisplayText(false)
                val module = FeatureListAssist(i, pkg, name, assistContext, inputHolder, indexHolder)
                modules.add(module)
            }
        }
        // Both adapters are filled before selecting, so the index lookup and setCurrentItem below
        // see the new modules.
        pagerAdapter.setModules(modules)
        tabAdapter.refreshData(modules)

        val lastTabName = RunConfig.getString("key_user_featured_tab", "")
        // When no module name matches the saved tab, the first module is used. modules[0] requires
        // items to contain at least one SentenceItem.
        val item: AssistItem? = modules.firstOrNull { it.getText().equals(lastTabName) }
        if (item == null) {
            selectModule(modules[0], 0, 0)
        } else {
            selectModule(item, 0, 0)
        }
        // The content is revealed only after a module has been selected.
        statusView.showHostView()
    }

    override fun setPanelTitle(flag: Int, inputString: String) {
        // Flags 1 and any unknown flag show a retryable error. Flag 7 shows a no-result hint
        // chosen by the presenter position. Flag 9 shows a no-input hint only for positions 104
        // and 105.
        when (flag) {
            1 -> {
                val noNetworkHint = assistContext.context.getString(R.string.common_hint_no_network)
                statusView.showError(noNetworkHint, retryListener)
            }
            7 -> {
                val res: Int = when (presenter.getCurrentPosition()) {
                    104 -> {
                        R.string.hint_tag_no_result
                    }
                    105 -> {
                        // A resources type of 5 picks the post-writer wording of the hint.
                        if (assistContext.resources.type != 5) R.string.hint_writer_no_result else R.string.hint_post_writer_no_result
                    }
                    else -> {
                        R.string.common_hint_network_error
                    }
                }
                statusView.showError(assistContext.context.getString(res), null)
            }
            9 -> {
                val res: Int? = when (presenter.getCurrentPosition()) {
                    104 -> {
                        R.string.hint_tag_no_input
                    }
                    105 -> {
                        if (assistContext.resources.type != 5) R.string.hint_writer_no_input else R.string.hint_post_writer_no_input
                    }
                    else -> {
                        // For other positions, flag 9 leaves the status view unchanged.
                        null
                    }
                }
                if (res != null) {
                    statusView.showError(assistContext.context.getString(res), null)
                }
            }
            else -> {
                val networkErrorHint = assistContext.context.getString(R.string.common_hint_network_error)
                statusView.showError(networkErrorHint, retryListener)
            }
        }
    }

    override fun setPanelHeight(height: Int) {
        // The height is ignored; the call only resets the shared holders, as show() does.
        show()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Source 2 tells selectModule that the pager has already changed page, so it does not set
        // the page again.
        selectModule(modules[position], 2, 99)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * from is 0 for a restore, 1 for a tab tap and 2 for a swipe, and only 2 skips moving the
     * pager. The flag argument is not read here.
     */
    fun selectModule(module: AssistItem, from: Int, flag: Int) {
        // The early return also stops the same tab from being saved, reported or clicked twice in
        // a row.
        if (currentModule == module) {
            if (Logging.isDebugLogging()) {
                Logging.d("FeaturedView", "与当前模块一致，不需要切换")
            }
            return
        }

        val lastModule: AssistItem? = currentModule
        currentModule = module

        // The saved name is what setItems matches on the next load.
        RunConfig.setString("key_user_featured_tab", currentModule?.getText())

        // The flags are updated before notifyDataSetChanged so the tab list redraws with the new
        // highlight.
        lastModule?.setSelected(false)
        currentModule?.setSelected(true)
        val index: Int = modules.indexOf(module)
        tabAdapter.notifyDataSetChanged()
        headerList.scrollToPosition(index)
        // a page swipe has already moved the pager
        if (from != 2) {
            // The jump is not animated.
            viewPager.setCurrentItem(index, false)
        }
        // The module that was deselected, not the newly selected one, receives onAttached.
        lastModule?.onAttached()
        // Only active modules that are not removable are clicked automatically.
        if (module.isActive() && !module.isRemovable()) {
            module.onClick()
        }
        // Every switch is appended, so the sequence A, B, A is reported as "A,B,A".
        reportTag.add(module.getText())
    }

    /**
     * Nothing in the code shown clears this list, so each report covers every switch made so far.
     */
    private val reportTag: MutableList<String?> = ArrayList<String?>()
    fun reportTabShown() {
        // If no selection has happened yet, nothing is logged.
        if (reportTag.isEmpty()) {
            return
        }
        val items: MutableList<String> = ArrayList()
        for (item in modules) {
            if (item is FeatureListAssist) {
                // Only the selected entries from each FeatureListAssist's report are logged, by
                // their display text.
                item.reportItemsShown()?.items?.filter { it.selected }?.takeIf { it.isNotEmpty() }?.forEach { items.add(it.getDisplayText(false)) }
            }
        }
        val map = HashMap<String, String>()
        map["opcode"] = "FT49105"
        map["d_pkg"] = assistContext.resources.pkgName
        map["d_type"] = assistContext.resources.typeName
        map["d_class1"] = reportTag.joinToString(",")
        map["d_tab"] = "9"
        map["i_ids"] = items.joinToString(",")
        map["d_from"] = assistContext.resources.entrance
        assistContext.opLogger.collectOpLog("FT49105", map, "oplog_impt")
    }

    companion object {}
}
