/*
 * Builds a grid list inside a status view and fills it with assist items. Before items reach the
 * adapter, layoutItems gives each titled FigureTextSpanItem a span of one or two columns and a
 * group id. It bases this on the widest title line and the parent's measured width. If that width
 * is still zero, spans are left as they are. The attach listener then runs refreshData on the
 * first attach, which lays out again and scrolls back to the position saved by showItems.
 */
package app

import android.graphics.Paint
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

/**
 * Shows assist items in a two-column grid inside the hint panel and forwards clicks on
 * FigureTextSpanItem entries to the presenter.
 */
class SmartAssistView(internal val presenter: FigureTextCallbacks.FigureTextListener, private val assistContext: AssistContext) : FigureTextCallbacks.TextHintCallback, BaseCommonAdapter.OnItemClickListener {

    internal val recyclerView: RecyclerView = RecyclerView(assistContext.context)
    /**
     * asView returns this wrapper. Its first window attach triggers refreshData.
     */
    internal val searchView: StatusView = StatusView(assistContext, recyclerView)
    internal val adapter: PlainItemAdapter = PlainItemAdapter(ItemViewHolderFactory(assistContext))
    /**
     * This is the last position passed to showItems, and refreshData scrolls back to it.
     */
    private var scrollPosition = 0
    /**
     * The paint is created on the first layout pass that has a width. It is then reused to measure
     * title lines at the card content text size.
     */
    private var textPaint: Paint? = null
    private var itemDecoration: SmartGridSpacingDecoration? = null

    init {
        itemDecoration = SmartGridSpacingDecoration(assistContext.context, 2)
        itemDecoration!!.setHeader(true, assistContext.context.resources.getDimension(R.dimen.bottom_remain_space_when_expand).toInt())
        itemDecoration!!.setFooterSpacing(assistContext.resources.footHeight)
        recyclerView.addItemDecoration(itemDecoration!!)
        val layoutManager = GridLayoutManager(assistContext.context, 2)
        // Span sizes come from the values layoutItems writes into each FigureTextSpanItem. Any
        // other item fills both columns.
        layoutManager.spanSizeLookup = ItemSpanSizeLookup(this@SmartAssistView)
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(SmartAssistScrollListener(this@SmartAssistView))
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
        searchView.addOnAttachStateChangeListener(AttachStateListener(this))
    }

    override fun onItemClick(view: View?, position: Int, item: Any?) {
        // Items that are not IRecyclerItemType arrive as null, and onItemClicked ignores them.
        onItemClicked(view, position, item as? IRecyclerItemType)
    }

    fun asView(): View {
        return searchView as View
    }

    fun showItems(items: List<IRecyclerItemType>, position: Int) {
        // An empty list changes nothing, so the previous items and scroll position stay.
        if (!items.isEmpty()) {
            // Spans are assigned before the adapter gets the list, so the span lookup sees the new
            // sizes.
            layoutItems(items)
            itemDecoration?.setFooterSpacing(assistContext.resources.footHeight)
            adapter.refreshDataWithoutAnimation(items)
            searchView.showHostView()
            scrollPosition = position
            recyclerView.scrollToPosition(position)
        }
    }

    override fun showHint(text: String?, flag: Boolean) {
        // Only the text is used; it is shown in the status view's error state.
        searchView.showError(text, null)
    }

    fun refreshLayout(preferredHeight: Int) {
        val footHeight = assistContext.resources.footHeight
        itemDecoration?.setFooterSpacing(footHeight)
        adapter.notifyDataSetChanged()
        // The list is re-scrolled to its first visible item only when items exist and the footer
        // height is zero.
        if (adapter.itemCount > 0 && footHeight == 0) {
            // GridLayoutManager extends LinearLayoutManager, so this cast matches the manager set
            // in init.
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
            if (linearLayoutManager != null) {
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                recyclerView.scrollToPosition(firstVisibleItemPosition)
            }
        }
    }

    fun onItemClicked(v: View?, position: Int, item: IRecyclerItemType?) {
        if (item is FigureTextSpanItem) {
            presenter.onItemSelected(item.item)
        }
    }

    internal fun refreshData() {
        val data = adapter.data
        if (data != null) {
            layoutItems(data)
            adapter.refreshDataWithoutAnimation(data)
            recyclerView.scrollToPosition(scrollPosition)
        }
    }

    // Assigns group ids and span sizes so that items whose longest title line
    // does not fit into a single column take up the whole row.
    private fun layoutItems(list: List<IRecyclerItemType>): Boolean {
        // The width is 0 when there is no parent or before measuring. In that case the pass
        // returns false without touching any item.
        val parent = searchView.parent
        val width = if (parent != null) (parent as View).measuredWidth else 0
        if (0 == width) {
            return false
        }
        if (null == textPaint) {
            textPaint = Paint().apply {
                textSize = assistContext.context.resources.getDimension(R.dimen.card_content_text_size)
            }
        }
        val resources = assistContext.context.resources
        var groupId = 0
        run {
            // count is the number of columns, and leftSpan is how many columns are still free in
            // the current row.
            var count = 2
            var leftSpan = count
            var i = 0
            var lastItem: FigureTextSpanItem? = null
            val size = list.size
            while (i < size) {
                val entry = list[i]
                // Other items and those with empty titles keep their span and use no columns here.
                if (entry is FigureTextSpanItem && entry.item.mTitle.length > 0) {
                    val titleLines = entry.item.mTitle.split("\n")
                    var spanSize = count - 1
                    var maxWidth = 0
                    for (text in titleLines) {
                        val lineWidth = if (textPaint != null) textPaint!!.measureText(text).toInt() else 0
                        maxWidth = Math.max(maxWidth, lineWidth)
                    }
                    // The column width is the parent width minus two side spacings, the card gap
                    // and four inner margins, divided by 2 and rounded up. For example, 1000 with
                    // side 20, gap 20 and margins 10 gives (1000 - 40 - 20 - 40) / 2 = 450.
                    val columnWidth = Math.ceil(((width - (itemDecoration?.getSideSpacing() ?: 0) * 2 - resources.getDimension(R.dimen.card_horizontal_spacing) - resources.getDimension(R.dimen.card_inner_margin_horizontal) * 4f) / count.toFloat()).toDouble()).toFloat().toInt()
                    if (maxWidth > columnWidth) {
                        spanSize++
                    }
                    // If the item does not fit in the rest of the row, the previous item is
                    // widened to fill the row and a new group starts. A one-column item followed
                    // by a wide one leaves leftSpan 1 < 2, so the first item becomes span 2.
                    // lastItem is set here because leftSpan only falls below 2 after an item was
                    // placed.
                    if (leftSpan < spanSize) {
                        val previous = lastItem!!
                        previous.spanSize = previous.spanSize + leftSpan
                        groupId += 1
                        leftSpan = count
                    }
                    entry.groupId = groupId
                    entry.spanSize = spanSize
                    leftSpan -= spanSize
                    lastItem = entry
                }
                i++
            }
        }
        return true
    }

    companion object {
    }

}
