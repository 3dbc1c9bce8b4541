/*
 * Builds and runs a grid of collected expressions: a state view wraps a phase-loading recycler
 * view, and that view's adapter is fed from a CollectionDataSource. At construction the grid's
 * columns and cover size come from the panel width and the elder-mode setting. getView creates the
 * views on first use, and setDataSource registers the panel with the source. onCheckedChanged and
 * updateFooter turn the source's count, state and hasMore into either content with a footer row or
 * a full-screen loading, error or empty view. loadMore adds a loading row and asks the source for
 * the next page, at once or delayed through the state view. The item decoration reads the padding
 * and spacing fields computed in updateLayoutSizes.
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
import kotlin.math.floor

/**
 * [表情收藏列表]
 * **/
class ExpressionCollectionPanel(
    mContext: Context,
    mEnvironment: ExpressionCallback,
    mThemeCallback: ThemeCallback,
    mPanelHandler: PanelHandler
) : CollectionDataSource.StateChangeListener, ItemClickListener, Lifecycle {

    /**
     * Set by release; any LifecycleListener added after that gets onStop immediately in
     * addListener.
     */
    private var released: Boolean = false
    /**
     * Left and right inset of the grid in pixels, read by CollectionItemDecoration for the outer
     * columns.
     */
    private var horizontalPadding: Int = 0
    /**
     * Top and bottom offset given to every cell by CollectionItemDecoration.
     */
    private var verticalPadding: Int = 0
    /**
     * Width and height passed to the adapter for each item; updateLayoutSizes may rescale it when
     * a row would not fit.
     */
    private var coverWidth: Int = 0
    /**
     * Gap between neighbouring columns, derived from the leftover width; zero with a single
     * column.
     */
    private var spacing: Int = 0

    // ------------------------------------------------------------------------------------------------
    // Values
    // ------------------------------------------------------------------------------------------------

    private var statusView: StateView? = null
    private var recyclerView: PhaseLoadRecyclerView? = null
    /**
     * Internal so the span lookup and item decoration can read it; null until getView builds the
     * views.
     */
    internal var adapter: ExpressionAdapter? = null
    /**
     * Internal so CollectionPhaseLoadListener can ask hasMore; may be null, and every reader here
     * checks for that.
     */
    internal var dataSource: CollectionDataSource? = null
    private val context: Context = mContext
    private val environment: ExpressionCallback = mEnvironment
    private val themeCallback: ThemeCallback = mThemeCallback
    private val panelHandler: PanelHandler = mPanelHandler
    /**
     * Columns per row; starts at 1 and is replaced in init by 3, 4 or a count derived from the
     * panel width.
     */
    internal var spanCount: Int = 1
    private var layoutManager: GridLayoutManager? = null
    /**
     * Lifecycle listeners registered through addListener.
     */
    private val listeners: MutableList<LifecycleListener>

    // ------------------------------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------------------------------

    init {
        //  Default single column, will be updated later.
        layoutManager = GridLayoutManager(context, spanCount).apply {
            // The lookup holds the panel itself, so span sizes follow the current spanCount and
            // adapter.
            spanSizeLookup = CollectionSpanSizeLookup(this@ExpressionCollectionPanel)
        }
        // Runs after layoutManager exists so the computed spanCount reaches it; the adapter is
        // still null, so ensureViews passes the item size on later.
        updateLayoutSizes()
        listeners = ArrayList()
    }

    // ------------------------------------------------------------------------------------------------
    // Getters & Setters
    // ------------------------------------------------------------------------------------------------

    /**
     * [获取收藏列表视图]
     * **/
    fun getView(): View? {
        // Views are made on the first call only; later calls return the same state view, which
        // wraps the recycler view.
        if (statusView == null) {
            ensureViews()
        }
        return statusView
    }

    /**
     * [设置数据源]
     *
     * @param dataSource 收藏数据源
     * **/
    fun setDataSource(dataSource: CollectionDataSource?) {
        this.dataSource = dataSource
        // Registers this panel as the source's StateChangeListener.
        this.dataSource?.setListener(this)
        // Before getView the adapter is null; ensureViews hands it the source later instead.
        adapter?.setTracker(this.dataSource)
        // A null or empty source leaves the state view as it is; only a source with items gets its
        // list and footer row built here.
        if (dataSource == null || dataSource.count <= 0) return
        updateFooter()
    }

    /**
     * [加载更多]
     * 1. 获取数据源
     * 2. 获取适配器
     * 3. 如果列表还有更多 并且不在编辑状态
     * 4. 如果列表有内容
     *      4.1 显示加载中的提示
     *      4.2 更新面板的状态
     * 5. 如果列表有状态
     *      5.1 如果状态视图存在
     *          延时50毫秒加载更多
     *      否则加载更多
     * **/
    fun loadMore() {
        val pictureListView = dataSource                     //  数据源
        val adapter = adapter                                //  适配器
        // Does nothing until both a source is set and the views exist.
        if (pictureListView == null || adapter == null) return
        // Nothing is requested while the source has no more data or is in editing mode.
        if (pictureListView.hasMore() && !pictureListView.isEditing) {
            // With items present, loading shows as a row at the end of the list instead of the
            // full-screen loading view.
            if (pictureListView.count > 0) {
                // The row's state 256 is not 1, so CollectionSpanSizeLookup gives it a full row.
                val loading = StateHolder(
                    256,
                    context.resources.getString(R.string.expression_hint_loading)
                )
                // If the last item passes isHighByteSet, the loading row is placed at its index,
                // itemCount - 1; otherwise it goes at itemCount. For example, with 10 items and a
                // last item that passes, the loading row goes at index 9.
                val item = adapter.getLastItem()
                adapter.setItemAt(
                    loading,
                    if (item != null && item.isHighByteSet()) adapter.itemCount - 1
                    else adapter.itemCount
                )
            } else {
                val msg = context.resources.getString(R.string.expression_hint_loading)
                statusView?.showLoading(msg)
            }
            // In a non-zero state the request is posted 50 ms later on the state view; with no
            // state view, or in state 0, the source loads at once.
            if (pictureListView.state != 0) {
                val view = statusView
                if (view != null) {
                    view.postDelayed(LoadMoreRunnable(pictureListView), 50)
                } else {
                    pictureListView.loadMore()
                }
            } else {
                pictureListView.loadMore()
            }
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------------------------------

    override fun addListener(listener: LifecycleListener) {
        listeners.add(listener)
        // A listener that arrives after release is stopped straight away.
        if (released) listener.onStop()
    }

    override fun removeListener(listener: LifecycleListener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * [释放资源]
     *
     * 1. 将释放状态设为true
     * 2. 释放数据源
     * 3. 释放适配器
     * 4. 释放排列查找
     * 5. 设置布局管理器
     * 6. 设置阶段加载监听
     * 7. 设置子条目暴露监听
     * 8. 将滚动监听全部删除
     * **/
    fun release() {
        // Set first so that addListener stops any listener added from now on.
        released = true
        dataSource?.reset()
        adapter?.release()
        // Clearing the lookup and layout manager drops their references to this panel; the view
        // fields stay set, so getView later returns the same state view.
        layoutManager?.spanSizeLookup = null
        recyclerView?.layoutManager = null
        recyclerView?.setPhaseLoadListener(null)
        recyclerView?.setOnItemExposeListener(null)
        recyclerView?.clearOnScrollListeners()
    }

    // ------------------------------------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------------------------------------

    /**
     * [产生视图]
     * **/
    private fun ensureViews() {
        // The recycler view and adapter are built together once; the adapter gets the current
        // dataSource, which may still be null until setDataSource.
        if (recyclerView == null) {
            recyclerView = PhaseLoadRecyclerView(context)
            recyclerView?.setPhaseLoadListener(CollectionPhaseLoadListener(this))//设置回调
            recyclerView?.layoutParams = ViewGroup.LayoutParams(-1, -1)//设置布局大小
            recyclerView?.addItemDecoration(
                CollectionItemDecoration(WeakReference(this))
            )//设置间距
            recyclerView?.layoutManager = this.layoutManager//设置布局管理器
            adapter = ExpressionAdapter(
                context,
                this,
                environment,
                themeCallback,
                panelHandler
            )
            // coverWidth was already worked out by updateLayoutSizes during init.
            adapter?.setItemSize(coverWidth,coverWidth)//设置条目内容大小和封面大小
            adapter?.setListener(this)//设置监听
            adapter?.setTracker(dataSource)//设置数据源
            recyclerView?.adapter = adapter//赋值适配器
        }

        if (statusView == null) {//如果状态视图为空
            // Built around the recycler view, so it must follow the block above; getView returns
            // it as the panel's root view.
            statusView = StateView(context, recyclerView, themeCallback)//创建状态视图
            // Its action button calls loadMore through CollectionRetryListener.
            statusView?.setActionListener(CollectionRetryListener(this))
            statusView?.layoutParams = ViewGroup.LayoutParams(-1, -1)//设置布局大小
        }
    }

    /**
     * [更新布局大小]
     * **/
    private fun updateLayoutSizes() {
        // Elder mode starts from its own cover width and 3 columns, the normal mode from 4; the
        // wide-panel branch below may replace either count.
        if (Settings.isElderlyModeType()) {
            coverWidth =
                context.resources.getDimension(R.dimen.expression_collection_cover_width_elder)
                    .toInt()
            spanCount = 3
        } else {
            coverWidth = context.resources.getDimension(R.dimen.expression_collection_cover_width).toInt()//内容宽度
            spanCount = 4//每行占用单元数
        }
        //  左右间距值
        horizontalPadding =
            context.resources.getDimension(R.dimen.expression_collection_item_horizontal_padding)
            .toInt()
        //  上下间距
        verticalPadding =
            context.resources.getDimension(R.dimen.expression_collection_item_vertical_padding)
            .toInt()
        //  收藏列表宽度
        val widthValue = panelHandler.getWidth()
        //  收藏列表宽度的dp值
        val widthDp = ConvertUtils.convertPxOrDip(context, widthValue)
        //  可用的宽度
        val availableWidth = (widthValue - horizontalPadding * 2).toFloat()
        //  360dp对应的像素值
        val largeKeyboardMinWidth =
            ConvertUtils.convertDipOrPx(context, 360)
        //  参考宽度
        val referenceWidth =
            (largeKeyboardMinWidth - ConvertUtils.convertDipOrPx(context, 10) * 2).toFloat()

        // Wide panels, over the pixel size of 360 dp and at least 400 dp, fit as many columns as
        // cover plus spacing allow. For example, 1000 px available with 200 px covers and 50 px
        // spacing gives floor(1000 / 250) = 4 columns.
        if (widthValue > largeKeyboardMinWidth  //如果列表宽度大于360dp的像素值
            && widthDp >= 400//并且列表宽度不小于400dp
        ) {
            val spacingWidth = context.resources.getDimension(R.dimen.expression_doutu_item_spacing)//间距宽度
            spanCount = floor((availableWidth / (coverWidth + spacingWidth)).toDouble()).toInt()//每行可显示的列数
        } else {
            // Narrower panels keep the column count and rescale the cover only when a row
            // overflows. The scale is the available width over the reference width, which is 360
            // dp minus two 10 dp margins. For example, at 720 px wide with 4 covers of 200 px and
            // 20 px padding, 840 > 720, so each cover becomes 200 × 680 / referenceWidth.
            val ratio = availableWidth / referenceWidth                                //  比例
            //  内容宽度 * 列数+水平间距*2
            if (coverWidth * spanCount + horizontalPadding * 2 > widthValue) {                               //  表情列表的一行
                coverWidth = (coverWidth * ratio).toInt()                                //  按比例重新计算内容宽度
            }
        }

        // Spreads the leftover width over the gaps between columns. For example, 1000 px available
        // with 4 covers of 200 px gives (1000 - 800) / 3 = 66 px after truncation.
        spacing = if (spanCount > 1) {                                                                      //  如果列数大于1
            ((availableWidth - coverWidth * spanCount) / (spanCount - 1)).toInt()    //  (可用宽度-内容宽度*列数)/(列数-1)
        } else {
            0
        }
        // The lookup and the item decoration read this same spanCount field.
        layoutManager?.spanCount = spanCount                                                                  //  设置每一行占用的单元格长度
        adapter?.setItemSize(coverWidth, coverWidth)                                              //  设置每个表情的宽高值
    }

    override fun onItemClick(state: StateHolder?, view: View) {
        // A tap on an item's button starts its download; the row is redrawn when it started.
        if (state !is ExpressionItem2 ||                       //  如果点击非对象
            dataSource?.downloadItem(state) != true   //  download not started
        ) return
        // The clicked view's tag must hold its adapter position as an Int; any other tag makes the
        // cast throw.
        val index = view.tag as Int                                    //  级联标记为点击索引
        adapter?.notifyItemChanged(index)                                                           //  数据发生变化
    }

    /**
     * Rebuilds the panel from the source's current count and state; onDismiss also routes here.
     */
    override fun onCheckedChanged(auto: Boolean) {
        val pictureListView = dataSource                                                        //  主数据源
        val adapter = adapter                                                       //  配置适配器
        if (pictureListView == null || adapter == null) return                                             //  配置为null直接返回
        val state = pictureListView.state
        // With items present, an error becomes a footer row instead of a full-screen view.
        if (pictureListView.count > 0) {                                                           //  列表有内容
            statusView?.showContent()                                                                       //  显示内容
            //  如果列表有状态
            if (state != 0) {
                // State 1 and every other non-zero state show different messages.
                val errorMessage =
                    if (state == 1) context.resources.getString(
                        R.string.network_error
                    ) else context.resources.getString(
                        R.string.expression_hint_network_error
                    )
                // Placed with the same isHighByteSet rule as the loading row in loadMore, so it
                // can take that row's slot.
                val error = StateHolder(
                    512,
                    errorMessage
                )
                val item = adapter.getLastItem()
                adapter.setItemAt(
                    error,
                    if (item != null && item.isHighByteSet()) adapter.itemCount - 1 else adapter.itemCount
                )
            } else {
                val items = pictureListView.items
                val current: MutableList<StateHolder> = ArrayList()
                // Copying into a new list lets the no-more row be added without touching the
                // source's own list.
                current.addAll(items)
                if (!pictureListView.hasMore()) {
                    current.add(
                        StateHolder(
                            512,
                            context.resources.getString(R.string.expression_hint_no_more)
                        )
                    )
                }

                //新增表情个数<3 或者 列表内容不超过每行列数的2倍
                val uiChanged = (items.size - adapter.countExpressionItems() < 3 || items.size <= spanCount * 2)
                // uiChanged was computed from countExpressionItems before this call replaces the
                // list. It holds when fewer than 3 new items arrived or there are at most two rows
                // in total. For example, with 4 columns, 8 items always qualify; 20 items after 15
                // shown gives 5 new, so it is false.
                adapter.setItems(current)
                // The next page is requested by posting a RefreshRunnable, which goes through
                // loadMore and its checks again.
                if (pictureListView.hasMore() && uiChanged) {
                    //  继续加载更多
                    recyclerView?.post(RefreshRunnable(this))
                }
            }
        } else if (state != 0) {
            // With no items, an error fills the state view with an illustration, a message and a
            // retry button.
            val illustration =
                if (state == 1) R.drawable.hint_image_no_network else R.drawable.hint_image_other_error
            val message =
                if (state == 1) context.resources.getString(
                    R.string.network_error
                ) else context.resources.getString(
                    R.string.expression_hint_network_error
                )
            val button = context.resources.getString(R.string.expression_button_retry)
            statusView?.showError(illustration, message, button)
        } else {
            //  收藏为空
            val illustration = R.drawable.hint_image_no_content
            // An empty collection passes no button, so nothing offers a retry.
            val color = context.resources.getString(R.string.expression_hint_no_collection)
            statusView?.showError(illustration, color, null)
        }
    }

    override fun onDismiss() {
        // Dismissal re-renders the panel through the same path as a state change.
        onCheckedChanged(true)
    }

    override fun onItemSelected(item: ExpressionItem2) {
        val adapter = adapter                                                       //  适配器
        val items = adapter?.getItemList()                                               //  获取条目列表
        if (items == null) return                                                  //  列表为null直接返回
        // Every row holding this item is refreshed, not only the first match.
        for ((index, obj) in items.withIndex()) {                    //  遍历列表的index, 状态
            if (obj != item) continue                                               //  如果不等于表情对象跳过
            // Rows that are not laid out have no holder, so they fail the type check and are
            // skipped.
            val holder = recyclerView?.findViewHolderForAdapterPosition(index)              //  按照条目获取展示类
            if (holder !is ExpressionCollectionViewHolder) continue                 //  如果对象非收藏类型跳过
            holder.refreshButton(item)                                                          //  刷新收藏按钮状态
        }
    }

    /**
     * [更新尾部]
     * **/
    private fun updateFooter() {
        // Like onCheckedChanged, but it always replaces the whole list and adds any error or
        // no-more row as the last item instead of using setItemAt.
        val pictureListView = dataSource
        val adapter = adapter
        if (pictureListView == null || adapter == null) return

        val state = pictureListView.state
        //  常规模式
        if (pictureListView.count > 0) {
            statusView?.showContent()
            val current: MutableList<StateHolder> = ArrayList()
            current.addAll(pictureListView.items)
            // An error row takes precedence over the no-more row; with neither, only the items are
            // shown.
            if (state != 0) {//  错误状态
                val error = if (state == 1) {
                    context.resources.getString(R.string.network_error)
                } else {
                    context.resources.getString(R.string.expression_hint_network_error)
                }
                current.add(StateHolder(512, error))
            } else if (!pictureListView.hasMore()) {
                val connected = context.resources.getString(R.string.expression_hint_no_more)
                current.add(StateHolder(512, connected))
            }
            //  更新数据
            adapter.setItems(current)
        } else if (state != 0) {
            //  初始错误显示
            val illustration: Int
            val msg: String
            if (state == 1) {
                illustration = R.drawable.ic_smart_assistant_no_network
                msg = context.resources.getString(R.string.network_error)
            } else {
                illustration = R.drawable.ic_smart_assistant_no_network
                msg = context.resources.getString(R.string.expression_hint_network_error)
            }
            // Pressing this button calls loadMore through CollectionRetryListener.
            val button = context.resources.getString(R.string.expression_button_retry)
            statusView?.showError(illustration, msg, button)
        } else {
            //  内容为空
            val illustration = R.drawable.ic_smart_assistant_no_content
            val msg = context.resources.getString(R.string.expression_hint_no_collection)
            statusView?.showError(illustration, msg, null)
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Inner Class/Interface
    // ------------------------------------------------------------------------------------------------

    /**
     * [条目间距]
     * **/
    class CollectionItemDecoration(private val mRef: WeakReference<ExpressionCollectionPanel>) :
        RecyclerView.ItemDecoration() {
        /**
         * Offsets each cell so the outer edges get horizontalPadding and the gaps between columns
         * equal spacing. Each cell gives up the same total width, extraItemSpace.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Once the panel is gone, or before the adapter exists, no offsets are added.
            val panel = mRef.get()
            val adapter = panel?.adapter
            if (panel == null || adapter == null) return
            //  获取子视图的位置
            val childPosition = parent.getChildAdapterPosition(view)
            // A view with no adapter position, such as one being removed, keeps the default
            // offsets.
            if (childPosition == RecyclerView.NO_POSITION) return
            val item = adapter.getItemList()[childPosition]
            val row = childPosition / panel.spanCount
            val column = childPosition % panel.spanCount
            //  上间隙
            outRect.top = panel.verticalPadding
            //  底间隙
            outRect.bottom = panel.verticalPadding
            // Worked example: padding 20, spacing 60 and 4 columns give a total of 220, a per-cell
            // share of 55 and a step of 5. Column 0 is 20/35, column 1 is 25/30 and column 3 is
            // 35/20, so neighbouring cells always sum to a 60 px gap.
            val extraTotalSpace = panel.horizontalPadding * 2 + panel.spacing * (panel.spanCount - 1)//总值
            val extraItemSpace = extraTotalSpace / panel.spanCount                                    //每个条目
            val extraSpacePadding = panel.spacing - extraItemSpace                                    //动态设置 padding
            outRect.left = (column % panel.spanCount) * extraSpacePadding + (panel.horizontalPadding) //设置起始位置
            // The right offset is the rest of the per-cell share, which leaves exactly
            // horizontalPadding on the right of the last column.
            outRect.right = extraItemSpace - outRect.left
        }
    }

}
