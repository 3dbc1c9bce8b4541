/*
 * Shows a paged list of expression items in a grid RecyclerView, wrapped in a StateView that
 * switches between loading, error and content. setSource makes this presenter the source's
 * load-finish listener. refreshState asks the source for data, and onLoadFinish copies the new
 * source items into items, adds hint rows and pushes the list to the adapter. updateLayout works
 * out item size, span count and spacings from the panel width, and SpacingDecoration reads them
 * through a weak reference to place each cell. getView2 builds the views once, release takes them
 * apart, and listeners added after release are stopped at once.
 */
package app

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.input.view.display.expression.base.view.PhaseLoadRecyclerView
import java.lang.ref.WeakReference

/**
 * Description ：面板表情
 */
open class DoutuPresenter(
    protected val context: Context,
    protected val filter: BackHandler?,
    private val viewHolderFactory: ViewHolderFactory,
    private val themeCallback: ThemeCallback,
    private val panelHandler: PanelHandler
) : ExpressionView.OnLoadFinishListener, Lifecycle {

    /**
     * Set only through setSource with a non-null value, and cleared by release.
     */
    private var source: ExpressionView? = null

    /**
     * The rows the adapter shows: source items plus HintItem rows of types 2, 3 and 4. This same
     * list instance is handed to adapter.setItems.
     */
    protected var items = mutableListOf<ExpressionItem>()

    /**
     * Created in getView2 and nulled by release; refreshState and onLoadFinish do nothing while it
     * is null.
     */
    private var adapter: DoutuAdapter? = null

    private var recyclerView: PhaseLoadRecyclerView? = null

    private var bottomBar: StateView? = null

    /**
     * Created in init with spanCount 1; updateLayout later sets the real span count.
     */
    private val layoutManager: GridLayoutManager?

    private var sizeMode: Int = 0

    private var bottomMargin: Int = 0

    /**
     * Set by release so that addListener can stop listeners that arrive late.
     */
    private var released = false

    /**
     * Square cell size in pixels, passed to adapter.setRange; it stays 0 until updateLayout runs.
     */
    private var itemWidth: Int = 0

    private var spanCount: Int = 1

    private var spacingDecoration: SpacingDecoration? = null

    private var horizontalPadding: Int = 0

    /**
     * rowSpacing, columnSpacing and horizontalPadding are pixel values read by SpacingDecoration.
     */
    private var rowSpacing: Int = 0

    private var columnSpacing: Int = 0

    /**
     * How many source items have already been copied into items. It is the start offset for
     * getItemsByType, and a reset sets it back to 0.
     */
    private var loadedCount: Int = 0

    private val lifecycleListeners = mutableListOf<LifecycleListener>()

    init {
        layoutManager = GridLayoutManager(context, spanCount)
        // The lookup asks the adapter for item types, so hint rows span the full width.
        layoutManager.spanSizeLookup = SpanLookup(this)
    }

    internal fun getAdapter(): DoutuAdapter? {
        return adapter
    }

    internal fun getItems(): List<ExpressionItem> {
        return items
    }

    internal fun getSourceOrNull(): ExpressionView? {
        return source
    }

    internal fun getSpanCount(): Int {
        return spanCount
    }

    fun getSource(): ExpressionView? {
        return source
    }

    /**
     * A null argument is ignored, so the current source is kept. The adapter is told about the new
     * source as well.
     */
    fun setSource(source: ExpressionView?) {
        if (source == null) {
            return
        }
        this.source = source
        adapter?.setCurrentPanel(this.source)
        this.source?.setLoadFinishListener(this)
    }

    /**
     * Builds the views only on the first call. Later calls return the same StateView, which wraps
     * the recycler view.
     */
    fun getView2(): View? {
        if (recyclerView == null) {
            recyclerView = PhaseLoadRecyclerView(context)

            recyclerView?.setOnItemExposeListener(ExposeListener(this))
            recyclerView?.setPhaseLoadListener(PhaseLoadListener(this))
            recyclerView?.layoutParams = ViewGroup.LayoutParams(-1, -1)

            spacingDecoration = SpacingDecoration()
            // The decoration holds the presenter only weakly, so an attached decoration does not
            // keep the presenter reachable.
            spacingDecoration?.setOwner(WeakReference<DoutuPresenter>(this))

            recyclerView?.addItemDecoration(spacingDecoration!!)

            recyclerView?.layoutManager = layoutManager
            adapter = DoutuAdapter(context, this, filter, viewHolderFactory, themeCallback, panelHandler)
            adapter?.setRange(itemWidth, itemWidth)
            adapter?.setCurrentPanel(source)
            recyclerView?.adapter = adapter

            // Items loaded before the view existed are handed to the new adapter.
            if (items.size > 0) {
                adapter?.setItems(items)
            }
        }

        if (bottomBar == null) {
            bottomBar = StateView(context, recyclerView, themeCallback)
            bottomBar?.layoutParams = ViewGroup.LayoutParams(-1, -1)
            bottomBar?.setBottomMargin(bottomMargin)
            bottomBar?.setActionListener(BottomBarListener(this))
        }

        return bottomBar
    }

    fun release() {
        released = true

        source?.setLoadFinishListener(null)
        source?.showLoading()
        source = null

        adapter?.release()
        adapter = null
        recyclerView?.adapter = null
        items.clear()

        layoutManager?.spanSizeLookup = null

        recyclerView?.layoutManager = null
        recyclerView?.setPhaseLoadListener(null)
        recyclerView?.setOnItemExposeListener(null)
        spacingDecoration?.let {
            recyclerView?.removeItemDecoration(it)
        }
        spacingDecoration?.setOwner(null)
        spacingDecoration = null

        recyclerView?.clearOnScrollListeners()

        // The loop runs over a copy, so a listener that calls removeListener during onStop does
        // not change the list while it is being walked.
        lifecycleListeners.toList().forEach { it.onStop() }
        lifecycleListeners.clear()
    }

    /**
     * For example, with keyboardWidth 1300, itemWidth 200 and spaceWidth 40, the wide branch gives
     * spanCount floor(1300/240)=5. The leftover 100 adds 200/240*100/5=16, so itemWidth becomes
     * 216 and the spacing is (1300-1080)/4=55.
     */
    fun updateLayout(sizeMode: Int) {
        this.sizeMode = sizeMode

        // 1: small layout
        if (this.sizeMode == 1) {
            itemWidth = context.resources.getDimension(R.dimen.expression_doutu_item_small_width).toInt()
            spanCount = 6
        } else {
            if (Settings.isElderlyModeType()) {
                itemWidth = context.resources
                    .getDimension(R.dimen.expression_doutu_item_normal_elder_width).toInt()
                spanCount = 3
            } else {
                itemWidth = context.resources.getDimension(R.dimen.expression_doutu_item_normal_width).toInt()
                spanCount = 4
            }
        }
        // Padding on both sides is taken from the panel width to get keyboardWidth.
        horizontalPadding = context.resources.getDimension(R.dimen.expression_doutu_item_horizontal_padding).toInt()

        val w = panelHandler.getWidth()
        val widthDpi = ConvertUtils.convertPxOrDip(context, w)
        val keyboardWidth = (w - horizontalPadding * 2).toFloat()
        val baseWidth = ConvertUtils.convertDipOrPx(context, 360)
        val standardWidth = (baseWidth - 2 * ConvertUtils.convertDipOrPx(context, 10)).toFloat()
        // On wide panels, as many cells as fit are used, and the leftover width is shared out
        // among them.
        if (w > baseWidth && widthDpi >= 400) {
            val spaceWidth = context.resources.getDimension(R.dimen.expression_doutu_item_spacing)
            spanCount = Math.floor((keyboardWidth / (itemWidth + spaceWidth)).toDouble()).toInt()

            val ratioWidth = keyboardWidth - spanCount * (itemWidth + spaceWidth)
            val itemW = (itemWidth / (itemWidth + spaceWidth) * ratioWidth / spanCount).toInt()

            itemWidth += itemW
        } else {
            // Otherwise the base item width is scaled by keyboardWidth/standardWidth. For example,
            // 900/1020 turns 200 into 176.
            val divide = (keyboardWidth / standardWidth).toFloat()
            val ratioWidth = itemWidth * divide
            itemWidth = ratioWidth.toInt()
        }

        // The gap lets spanCount cells plus spanCount-1 gaps fill keyboardWidth. With one column
        // the gap is 0.
        columnSpacing = if (spanCount > 1) ((keyboardWidth - itemWidth * spanCount) / (spanCount - 1)).toInt() else 0
        rowSpacing = columnSpacing

        layoutManager?.spanCount = spanCount

        adapter?.setRange(itemWidth, itemWidth)
    }

    /**
     * Called by BottomBarListener when the StateView action fires.
     */
    open fun reload() {
        refreshState()
    }

    /**
     * While the source is still loading with no items, loading starts again. Otherwise the last
     * result is applied again, with pageIndex == 0 passed as the empty flag and reset left at its
     * default.
     */
    fun loadMoreIfNeeded() {
        source?.let {
            if (it.getItemCount() <= 0 && it.isLoading()) {
                refreshState()
            } else {
                onLoadFinish(it.pageIndex == 0)
            }
        }
    }

    /**
     * Does nothing until both the source and the view's adapter exist.
     */
    open fun refreshState() {
        if (source == null || adapter == null) {
            return
        }

        if (source!!.isLoading()) {
            // With items already shown, any old loading or footer rows are swapped for one loading
            // row at the end. With no items, the whole panel shows the loading state instead.
            if (source!!.getItemCount() > 0) {
                // 3: loading hint, 4: footer hint
                items.removeAll { it.getItemType() == 3 || it.getItemType() == 4 }
                val hint = context.resources.getString(R.string.expression_hint_loading)
                items.add(HintItem(3, hint))
                adapter?.setItems(items)
            } else {
                val hint = context.resources.getString(R.string.expression_hint_loading)
                bottomBar?.showLoading(hint)
            }
            // Data is requested only when the source is not isEmpty.
            if (!source!!.isEmpty) {
                if (source!!.pageIndex != 0) {
                    // The source is captured so the delayed runnable loads from it even if the
                    // presenter's source changes. The request waits 50 ms, or runs at once when
                    // bottomBar is null.
                    val pending = source!!
                    bottomBar?.postDelayed(Runnable { pending.loadData() }, 50) ?: pending.loadData()
                } else {
                    source!!.loadData()
                }
            }
        } else {
            // When not loading, onLoadFinish runs again only if the source count differs from
            // loadedCount, so repeated calls without new data change nothing.
            if (source!!.getItemCount() != loadedCount) {
                onLoadFinish(source!!.pageIndex == 0)
            }
        }
    }

    override fun onLoadFinish(empty: Boolean, reset: Boolean) {
        if (source == null || adapter == null) {
            return
        }
        // A reset drops every row and copies from the start of the source again.
        if (reset) {
            items.clear()
            loadedCount = 0
        }
        if (source!!.getItemCount() > 0) {
            // 判断过滤
            if (filter == null || filter!!.handleBack()) {
                items.removeAll { it.getItemType() == 2 }
            } else {
                val existItem = items.firstOrNull { it.getItemType() == 2 }
                if (existItem == null) {
                    val hint = context.resources.getString(R.string.expression_nosupport)
                    items.add(0, HintItem(2, hint))
                }
            }
        }
        // Loading and footer hints are removed before new items are appended, so they only ever
        // sit at the end.
        items.removeAll { it.getItemType() == 3 || it.getItemType() == 4 }

        // New items are appended and loadedCount grows by their number, so the next call starts
        // after them. A null result leaves both unchanged.
        val pageItemList = source!!.getItemsByType(loadedCount)
        pageItemList?.let {
            items.addAll(pageItemList)
            loadedCount += pageItemList.size
        }

        val pageIndex = source!!.pageIndex
        // For later pages with items, a footer row shows the page detail, or "" when it is null.
        // With no items, the StateView shows the page info triple as an error.
        if (source!!.pageIndex != 0) {
            if (source!!.getItemCount() > 0) {
                var detail = source!!.getPageInfo(pageIndex).second
                detail = detail ?: ""
                items.add(HintItem(4, detail!!))
                bottomBar?.showContent()
                adapter?.setItems(items)
            } else {
                val error = source!!.getPageInfo(pageIndex)
                bottomBar?.showError(error.first, error.second, error.third)
            }
        } else {
            if (source!!.getItemCount() > 0) {
                // On page 0, the no-more footer is added only when loading has finished and
                // hasMoreContent() returns true.
                if (!source!!.isLoading() && source!!.hasMoreContent()) {
                    val hint = context.resources.getString(R.string.expression_hint_no_more)
                    items.add(HintItem(4, hint))
                }
                bottomBar?.showContent()
                adapter?.setItems(items)
            } else {
                val error = source!!.getCurrentInfo()
                bottomBar?.showError(error.first, error.second, null)
            }
        }
    }

    /**
     * A listener added after release is still stored, and it is stopped at once.
     */
    override fun addListener(listener: LifecycleListener) {
        lifecycleListeners.add(listener)
        if (released) {
            listener.onStop()
        }
    }

    /**
     * Only listeners held here are removed and stopped; others are ignored.
     */
    override fun removeListener(listener: LifecycleListener) {
        if (lifecycleListeners.contains(listener)) {
            lifecycleListeners.remove(listener)
            listener.onStop()
        }
    }

    /**
     * Walks positions 0 to position-1, tracking free cells in the current row. An item wider than
     * the free space starts a new row, and a full row resets. For example, with spanCount 4, a
     * full-width hint, then five single items, position 5 lands at row 2, column 0.
     */
    fun getSpanPosition(position: Int): Pair<Int, Int> { // row, column
        var column = 0
        var row = 0
        var currentSpanMax = spanCount

        for (i in 0..position - 1) {
            val spanSize = layoutManager?.spanSizeLookup?.getSpanSize(i) ?: 1
            if (currentSpanMax >= spanSize) {
                currentSpanMax -= spanSize
            } else {
                row++
                currentSpanMax = spanCount - spanSize
            }
            if (currentSpanMax == 0) {
                currentSpanMax = spanCount
                row++
            }
        }
        if (getSpanSize(position) > currentSpanMax) {
            row++
            currentSpanMax = spanCount
        }
        column = spanCount - currentSpanMax
        return Pair(row, column)
    }

    fun getSpanSize(position: Int): Int {
        // Returns 1 once release has removed the lookup.
        return layoutManager?.spanSizeLookup?.getSpanSize(position) ?: 1
    }

    /**
     * Returns the zero-based index of the last row, the same numbering getSpanPosition uses. For
     * example, with spanCount 4, four single items give 0 and five give 1. An empty list gives 0.
     */
    fun getRowCount(): Int {
        var rowCount = 0
        var currentSpanMax = spanCount

        for (i in 0..items.size - 1) {
            if (currentSpanMax <= 0) {
                currentSpanMax = spanCount
                rowCount++
            }
            val spanSize = layoutManager?.spanSizeLookup?.getSpanSize(i) ?: 1
            if (currentSpanMax >= spanSize) {
                currentSpanMax -= spanSize
            } else {
                rowCount++
                currentSpanMax = spanCount - spanSize
            }
        }
        return rowCount
    }

    /**
     * Sets each cell's offsets from the presenter's spacing fields. When the presenter or its
     * adapter is gone, the offsets are left as the base class sets them.
     */
    class SpacingDecoration: RecyclerView.ItemDecoration() {
        private var owner: WeakReference<DoutuPresenter> ?= null

        fun setOwner(owner: WeakReference<DoutuPresenter>?) {
            this.owner = owner
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (outRect == null || parent == null || owner == null) {
                return
            }
            val presenter = owner?.get()
            val adapter = presenter?.adapter
            if (presenter == null || adapter == null) {
                return
            }
            val position = parent.getChildAdapterPosition(view)
            val item = adapter.getItems()[position]
            val spanPosition = presenter.getSpanPosition(position)
            val column = spanPosition.second
            val row = spanPosition.first
            val spanSize = presenter.getSpanSize(position)
            // Types 1 and 4 always get rowSpacing and types 10 and 11 get none. Other items get
            // rowSpacing on the first row and columnSpacing below it; updateLayout makes the two
            // equal.
            outRect.top = when (item.getItemType()) {
                1 -> presenter.rowSpacing
                4 -> presenter.rowSpacing
                10, 11 -> 0
                else -> if (row == 0) presenter.rowSpacing else presenter.columnSpacing
            }

            // Each column's share of the two paddings plus all gaps, so every column has the same
            // left-plus-right inset. For example, padding 30, spacing 65 and 4 columns give 63.
            // Column 0 then gets left 30 and right 33, column 1 gets left 32, and the gap between
            // them is 65.
            val leftRightSpacing = (presenter.horizontalPadding * 2 + presenter.columnSpacing * (presenter.spanCount - 1)) / presenter.spanCount
            outRect.left = column % presenter.spanCount * (presenter.columnSpacing - leftRightSpacing) + presenter.horizontalPadding
            outRect.right = leftRightSpacing - ((column + spanSize - 1) % presenter.spanCount * (presenter.columnSpacing - leftRightSpacing) + presenter.horizontalPadding)

            // Only cells in the last row get bottom spacing.
            if (row == presenter.getRowCount()) {
                outRect.bottom = presenter.rowSpacing
            }
        }

    }
}
