/*
 * Builds a vertical staggered list of label items and passes taps on them to the selection
 * presenter. The RecyclerView is built lazily on first access, either from getView or from
 * refreshBarrages. Building it attaches the lazily created adapter, registers this controller as
 * the item click listener, and adds a spacing decoration and a scroll listener. setBarrages and
 * refreshBarrages load a copy of the list, with one extra trailing entry, into the adapter and
 * jump back to the top. Scroll state changes reach the callback stored by setListener through
 * ScrollStateListener.
 */
package app

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig
import com.iflytek.inputmethod.widget.refreshlayout.util.SmartUtil

/**
 * Controls the barrage list view.
 */
class BarrageListController(
    private val presenter: SelectionCallbacks.SelectionListener,
    private val assistContext: AssistContext,
) : BaseCommonAdapter.OnItemClickListener {

    /**
     * Resolved from assistContext on first use, which happens when the RecyclerView is first
     * built.
     */
    private val context: Context by lazy { assistContext.context }
    private val recyclerView: RecyclerView by lazy {
        RecyclerView(context).apply {
            // The column count is read only once, because the lazy view is cached: 2 when the
            // StateConfig landscape flag is true (default false), otherwise 1.
            val spanCount = if (StateConfig.getBoolean("bool_screen_landscape", false)) 2 else 1
            layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@BarrageListController.adapter
            // Registration happens inside the lazy initializer, so clicks reach onItemClick only
            // after recyclerView has been accessed at least once.
            this@BarrageListController.adapter.setOnItemClickListener(this@BarrageListController)
            addItemDecoration(StaggeredSpacingDecoration(
                SmartUtil.dp2px(10f),
                SmartUtil.dp2px(8f),
                2
            ).apply {
                setIncludeBoundarySpace(true)
                setEnableVerticalsSpaceBottom(true)
            })
            setPadding(SmartUtil.dp2px(10f), 0, SmartUtil.dp2px(10f), 0)
            // Passes scroll state changes on to the listener field below.
            addOnScrollListener(ScrollStateListener(this@BarrageListController))
            scaleX
        }
    }
    /**
     * Created on first access, either while building recyclerView or from refreshBarrages,
     * whichever comes first.
     */
    private val adapter: BarrageItemAdapter by lazy { BarrageItemAdapter(TextCardVHFactory(assistContext)) }
    /**
     * Internal so that ScrollStateListener can read it; while it is null, scroll state reports are
     * dropped.
     */
    internal var listener: AssistItem.ItemCallback? = null

    init {
        initialize()
    }

    private val retryListener: NoOpCallback = NoOpCallback()

    companion object

    private fun initialize() {
        setupViews()
    }

    private fun setupViews() {
    }

    fun setListener(listener: AssistItem.ItemCallback) {
        this.listener = listener
    }

    fun getView(): View = recyclerView

    fun onTitleChanged(firstTitle: String?) {
    }

    fun onPause() {
    }

    fun release() {
    }

    fun onBarrageClick(view: View?, position: Int, item: TypedLabelItem?) {
        // A null item or a null label ends here, so the presenter only receives items that carry a
        // label.
        if (item?.label == null) return
        presenter.onSelected(item)
    }

    override fun onItemClick(itemView: View?, position: Int, data: Any?) {
        // A null data value passes through the nullable cast and is then dropped by
        // onBarrageClick.
        onBarrageClick(itemView, position, data as TypedLabelItem?)
    }

    fun setBarrages(barrages: List<TypedLabelItem>) {
        // Does the same as refreshBarrages.
        refreshBarrages(barrages)
    }

    fun refreshBarrages(barrages: List<TypedLabelItem>) {
        // Copied so the caller's list is left untouched; TypedLabelItem(2) is always appended as the
        // last entry.
        val newList: MutableList<TypedLabelItem> = ArrayList(barrages)
        newList.add(TypedLabelItem(2))
        // For example, three barrages give the adapter four entries, with the appended item at
        // index 3.
        adapter.refreshDataWithoutAnimation(newList)
        // Reading recyclerView here builds the view if getView has not been called yet, so new
        // data always starts at the top.
        recyclerView.scrollToPosition(0)
    }
}
