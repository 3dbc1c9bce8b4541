/*
 * Shows sentence items in a four-column grid inside a status view that switches between loading,
 * error and content. setItems and GridAttachListener both run layoutItems before giving the list
 * to the adapter, so span sizes are set before GridSpanSizeLookup reads them. Clicks on
 * SentenceItem go to the presenter, GridScrollListener watches scrolling, and retry on the error
 * screen goes through GridRetryCallback. The column count 4 is repeated in the decoration, the
 * layout manager and layoutItems, and all must match.
 */
package app

import android.graphics.Paint
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class GridPanel(
    internal val presenter: ItemClickCallbacks.ItemClickListener,
    private val assistContext: AssistContext
) : ItemClickCallbacks.ListPanel, BaseCommonAdapter.OnItemClickListener {

    private val recyclerView = RecyclerView(assistContext.getContext())
    internal val statusView = StatusView(assistContext, recyclerView)
    private val decoration = SmartGridSpacingDecoration(assistContext.getContext(), 4)
    private val viewHolderFactory = SentenceViewHolderFactory(assistContext, presenter.getCurrentPosition(), 13)

    internal val adapter = PostCommentAdapter(viewHolderFactory)
    private val retryCallback = GridRetryCallback(this)

    /**
     * Created on the first layoutItems call that gets past the width check, then reused, so its
     * text size is read only once.
     */
    private var paint: Paint? = null

    init {
        val context = assistContext.getContext()
        val gridLayoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        // The lookup reads spanSize from the adapter's items, so it reflects whatever layoutItems
        // last wrote.
        gridLayoutManager.setSpanSizeLookup(GridSpanSizeLookup(this))

        recyclerView.setLayoutManager(gridLayoutManager)
        recyclerView.setAdapter(adapter)

        val bottomPadding = assistContext.getContext().getResources()
            .getDimension(R.dimen.bottom_remain_space_when_expand).toInt()

        decoration.setHeader(true, bottomPadding)
        decoration.setFooterSpacing(assistContext.getResources().mode)
        recyclerView.addItemDecoration(decoration)
        adapter.setOnItemClickListener(this)
        recyclerView.addOnScrollListener(GridScrollListener(this))
        statusView.addOnAttachStateChangeListener(GridAttachListener(this))
    }

    override fun onItemClick(view: View?, position: Int, item: Any?) {
        this.handleItemClick(view, position, item as IRecyclerItemType?)
    }

    override fun getPanelView(): View {
        return statusView
    }

    override fun isLoading(): Boolean {
        return recyclerView.isShown()
    }

    override fun setPanelHeight(height: Int) {
        show()
    }

    fun handleItemClick(view: View?, position: Int, item: IRecyclerItemType?) {
        if (item != null) {
            (item as? SentenceItem)?.let {
                presenter.onItemClick(it)
            }
        }
    }

    override fun show() {
        val mode = assistContext.getResources().mode
        decoration.setFooterSpacing(mode)
        adapter.notifyDataSetChanged()
        // The cast works because GridLayoutManager extends LinearLayoutManager; only mode 0
        // scrolls back to the first visible item.
        if (adapter.getItemCount() > 0 && mode == 0) {
            val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
            if (layoutManager != null) {
                val firstPos = layoutManager.findFirstVisibleItemPosition()
                recyclerView.scrollToPosition(firstPos)
            }
        }
    }

    override fun hide() {
        statusView.showLoading()
    }

    override fun setItems(items: List<IRecyclerItemType>, inputString: String) {
        // An empty list is ignored, so the adapter keeps its old items and the status view stays
        // as it was.
        if (items.isNotEmpty()) {
            // The result is ignored, so when the parent is not measured yet the items keep
            // whatever spans they already had.
            layoutItems(items)
            decoration.setFooterSpacing(assistContext.getResources().mode)
            adapter.refreshDataWithoutAnimation(items)
            statusView.showHostView()
        }
    }

    override fun setPanelTitle(errorType: Int, inputString: String) {
        val context = assistContext.getContext()
        // Type 1 shows the no-network hint and any other type the generic network error; both
        // offer retry.
        val resId = if (errorType == 1) {
            R.string.common_hint_no_network
        } else {
            R.string.common_hint_network_error
        }
        statusView.showError(context.getString(resId), retryCallback)
    }

    // Measures the text items row by row and widens spans so that each finished row fills the grid.
    // Returns false when the parent has not been measured yet.
    internal fun layoutItems(list: List<IRecyclerItemType>): Boolean {
        val measuredWidth = (statusView.getParent() as View?)?.getMeasuredWidth() ?: 0
        if (measuredWidth == 0) {
            return false
        }

        val resources = assistContext.getContext().getResources()
        val sideSpacing = decoration.getSideSpacing().toFloat()
        val cardSpacing = resources.getDimension(R.dimen.card_horizontal_spacing)
        val innerMargin = resources.getDimension(R.dimen.card_inner_margin_horizontal)

        // For a 1000 px parent with side spacing 20 and card spacing 10, spacedWidth is 70,
        // cardWidth 17.5 (passed as 17) and textWidth (1000 - 70) / 4 = 232.5 (passed as 232).
        val spacedWidth = sideSpacing * 2 + cardSpacing * 3
        val cardWidth = spacedWidth / 4f
        val textWidth = (measuredWidth - spacedWidth) / 4f

        if (paint == null) {
            val newPaint = Paint()
            newPaint.setTextSize(assistContext.getContext().getResources().getDimension(R.dimen.card_content_text_size))
            paint = newPaint
        }

        // availableSpan counts the free columns of the current row. When an item starts a new row,
        // the finished row's free columns go to expandSpans, and the new row begins with 4 minus
        // that item's span. The last row is never passed to expandSpans.
        var lastRowIndex = 0
        var availableSpan = 4
        for (item in list) {
            // Items other than SentenceItem are skipped and do not count toward any row.
            if (item is SentenceItem) {
                val currentRowIndex = item.measureLines(paint!!, lastRowIndex, textWidth.toInt(), cardWidth.toInt(), innerMargin.toInt(), availableSpan)
                if (currentRowIndex > lastRowIndex) {
                    expandSpans(list, lastRowIndex, availableSpan)
                    lastRowIndex = currentRowIndex
                    availableSpan = 4 - item.spanSize
                } else {
                    availableSpan -= item.spanSize
                }
            }
        }
        return true
    }

    // Hands the free span of a row to the items of that row with the highest ratio.
    private fun expandSpans(list: List<IRecyclerItemType>, rowIndex: Int, availableSpan: Int) {
        // Negative row indexes and rows with no free column are left unchanged.
        if (rowIndex < 0 || availableSpan <= 0) return

        var remainingSpan = availableSpan
        while (remainingSpan > 0) {
            // Items wider than the row's remaining free span are skipped.
            val eligibleItems = list.filter { it is SentenceItem && it.groupId == rowIndex && it.spanSize <= remainingSpan }
            if (eligibleItems.isEmpty()) return

            // Strict comparison keeps the earliest item among equal ratios.
            val bestItem = eligibleItems.fold<IRecyclerItemType, SentenceItem?>(null) { best, current ->
                if (best == null || best.ratio < (current as SentenceItem).ratio) current as SentenceItem else best
            }!!

            // The chosen item's span doubles, and the filter keeps that within the free columns.
            // With 2 free columns and two span-1 items of ratio 0.8 and 0.5, the first becomes 2
            // and leaves 1, then the second becomes 2 and leaves 0.
            val spanToAdd = bestItem.spanSize
            bestItem.spanSize = bestItem.spanSize + spanToAdd
            remainingSpan -= spanToAdd
        }
    }
}
