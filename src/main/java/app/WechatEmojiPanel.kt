/*
 * Shows emoji items in a three-column grid and decides how many columns each item spans.
 * layoutItems gives each model item a row index and span, stores them in items and passes them to
 * the adapter. The span lookup and the spacing decoration read those values back. The view is
 * built lazily by getView, and items laid out earlier reach the adapter once it exists.
 */
package app

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.util.DeviceUtil

import java.lang.ref.WeakReference

class WechatEmojiPanel(
    private val context: Context,
    private val model: WechatEmojiManager,
    private val environment: ExpressionCallback,
    private val themeCallback: ThemeCallback,
    private val panelHandler: PanelHandler

) : ExpressionPage {

    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: WechatEmojiAdapter? = null

    /**
     * EmojiSpanSizeLookup reads spans from this list by adapter position, so it must stay in the
     * adapter's order.
     */
    internal val items = mutableListOf<WechatEmojiItem>()
    private val paint = Paint()
    private val sidePadding = ConvertUtils.convertDipOrPx(context, 10)
    private val rowSpacing = ConvertUtils.convertDipOrPx(context, 7)
    private val columnSpacing = ConvertUtils.convertDipOrPx(context, 4)
    private val itemPadding = ConvertUtils.convertDipOrPx(context, 10)

    init {
        paint.textSize = DeviceUtil.dpToPx(context, 13f)
        paint.isFakeBoldText = true
    }

    // Packs the items into rows of three columns; each item spans as many columns as its icon and text need.
    fun layoutItems() {
        items.clear()
        var index = 0
        // Splits the panel width, minus both side paddings and two gaps, three ways; e.g. 330 px
        // with 10 px sides and 4 px gaps gives (330-20-8)/3 = 100. It is used as a divisor below.
        var itemWidth = (panelHandler.getWidth() - sidePadding * 2 - columnSpacing * 2) / 3
        val iconWidth = ConvertUtils.convertDipOrPx(context, 24)

        var availableCols = 3
        for (item in model.getEmojiList()) {
            // A row that is filled exactly leaves zero columns, so the next item opens a new row.
            if (availableCols == 0) {
                index++
                availableCols = 3
            }

            var neededWidth = itemPadding * 2
            if (!item.name.isNullOrEmpty()) {
                neededWidth += iconWidth
            }
            if (!item.path.isNullOrEmpty()) {
                neededWidth += paint.measureText(item.path).toInt()
            }

            // Rounds up: with 100 px columns, 20 padding + 24 icon + 90 text = 134 px needs 2
            // columns.
            var cols = neededWidth / itemWidth
            if (neededWidth % itemWidth != 0) {
                cols++
            }

            cols = Math.min(3, cols)
            // If the item does not fit in the rest of the row, the previous item widens to fill it
            // and this item starts a new row. E.g. with 1 column left and 2 needed, the previous
            // span grows by 1.
            if (availableCols < cols) {
                items.lastOrNull()?.let { it.spanCount += availableCols }
                availableCols = 3
                index++
            }

            // The row number is used by the decoration for spacing and by bind for the background.
            item.index = index
            item.spanCount = cols
            availableCols -= cols
            items.add(item)
        }

        updateAdapter()
    }

    override fun getView(): View? {
        if (rootView == null) {
            createView()
        }
        return rootView
    }

    private fun createView() {
        val rootLayout = RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(0xFF0000)
        }
        rootView = rootLayout

        recyclerView = RecyclerView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        }

        rootLayout.addView(recyclerView)
        recyclerView?.addItemDecoration(ItemSpacingDecoration(WeakReference(this)))

        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = EmojiSpanSizeLookup(this)
        recyclerView?.layoutManager = layoutManager

        adapter = WechatEmojiAdapter(context, environment, themeCallback, panelHandler)
        recyclerView?.adapter = adapter

        // Covers layoutItems running before the view existed, when updateAdapter had no adapter
        // yet.
        if (items.isNotEmpty()) {
            updateAdapter()
        }
    }

    private fun updateAdapter() {
        adapter?.setItems(items)
    }

    override fun onShow() {}
    override fun onHide() {}

    fun setVisible(visible: Boolean) {}

    /**
     * Holds the panel weakly. If the panel is gone, or the position has no item, the outsets stay
     * at their defaults.
     */
    class ItemSpacingDecoration(
        private val panelRef: WeakReference<WechatEmojiPanel>
    ) : RecyclerView.ItemDecoration() {

        // Distributes the side padding and column spacing so that every column keeps the same width.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (outRect == null || parent == null) return

            val panel = panelRef.get()
            val adapter = panel?.adapter ?: return
            if (panel == null) return

            val adapterPosition = parent.getChildAdapterPosition(view)
            val emojiItem = adapter.getItem(adapterPosition) ?: return

            val row = emojiItem.index
            val spanBefore = measureSpanBefore(adapter, emojiItem, adapterPosition)

            if (row == 0) {
                outRect.top = panel.rowSpacing
            } else {
                outRect.top = panel.columnSpacing
            }

            // Gives each column the same share of the gutter. With 10 px sides and 4 px gaps,
            // totalSpan = 28/3 = 9 and offset = -5. For columns 0, 1 and 2, left is 10, 5, 0 and
            // right is -1, 4, 9, so cells sit 4 px apart.
            val totalSpan = (panel.sidePadding * 2 + panel.columnSpacing * 2) / 3
            val offset = panel.columnSpacing - totalSpan
            outRect.left = spanBefore % 3 * offset + panel.sidePadding

            val itemEnd = spanBefore + emojiItem.spanCount
            val remainingOffset = (itemEnd - 1) % 3 * offset
            // Uses the last column the item covers, so a two-span item starting at column 0 gets
            // right = 9 - (10 - 5) = 4.
            outRect.right = totalSpan - (panel.sidePadding + remainingOffset)

            if (isInLastRow(adapter, emojiItem)) {
                outRect.bottom = panel.rowSpacing
            }
        }

        /**
         * Adds the spans of earlier items with the same row index. It stops at a row change or
         * when getItem returns null, so the result is the item's starting column.
         */
        private fun measureSpanBefore(adapter: WechatEmojiAdapter, emojiItem: WechatEmojiItem, position: Int): Int {
            var total = 0
            var index = position - 1
            var item = adapter.getItem(index)
            while (item != null) {
                if (item.index != emojiItem.index) {
                    break
                }
                total += item.spanCount
                index--
                item = adapter.getItem(index)
            }
            return total
        }

        private fun isInLastRow(adapter: WechatEmojiAdapter, emojiItem: WechatEmojiItem): Boolean {
            val last = adapter.getLastItem()
            if (last != null) {
                return last.index == emojiItem.index
            }
            return false
        }
    }
}
