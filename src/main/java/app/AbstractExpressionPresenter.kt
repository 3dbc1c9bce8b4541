/*
 * Holds the shared item list and load state for expression pages, and records which items were
 * shown so they can be reported as one op log. Subclasses fill the list through getItems,
 * setState, setHasNext and the callback, then notify the listener stored by setLoadFinishListener.
 * Exposure logging has an order: refresh turns logging on, addItem collects items that are in the
 * list, and collectExposeItems sorts them by list position and logs their resource ids.
 * showLoading and hideLoading both cancel the held request, drop the listener and reset state and
 * the loading flag.
 */
package app

import android.content.Context
import android.os.Bundle
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import kotlin.math.max

/**
 * 表情Presenter抽象基类
 * 负责管理表情数据加载、状态管理以及分页逻辑
 *
 */
abstract class AbstractExpressionPresenter(private val context: Context) : ExpressionView {

    // 数据持有者
    private val items: MutableList<ExpressionItem> = mutableListOf()

    // 当前页面加载状态
    var state: Int = 0

    // 请求占位锁：避免重复请求
    var loading: Boolean = false

    // 分页标识：是否可能还有下一页数据
    private var hasNext: Boolean = true

    // 当前正在进行的网络请求句柄
    private var request: BlcPbRequest<*>? = null

    // 用于记录曝光上报的选中项集合
    private var selectedItems: MutableList<ExpressionItem>? = null

    // 数据加载完成后的通用回调 (用于刷新 UI)
    internal var callback: ExpressionView.OnLoadFinishListener? = null
        /**
         * Only this class can assign it directly; subclasses go through assignCallback, while
         * other classes in the module can only read it.
         */
        private set

    // 曝光日志开关
    private var logEnabled: Boolean = false

    // ==================== Callbacks & Setters ====================

    override fun setLoadFinishListener(listener: ExpressionView.OnLoadFinishListener?) {
        callback = listener
    }

    internal fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    // ==================== Data Access ====================

    override fun getItemCount(): Int = items.size

    /**
     * Returns the live backing list, not a copy, so callers see every later clear and add made by
     * the load callbacks and observers.
     */
    override fun getItemList(): List<ExpressionItem> = items

    override fun getItemsByType(type: Int): List<ExpressionItem>? {
        // Negative values are clamped to 0, and the value is then used as a start index: with 5
        // items, 3 gives items 3 and 4, while 5 or more gives null.
        val index = max(type, 0)
        // 越界检查
        if (index >= getItemCount()) return null

        // subList returns a view backed by items, so it reflects later changes to the list instead
        // of holding a snapshot.
        return items.subList(index, items.lastIndex + 1)
    }

    // ==================== State Logic ====================

    override fun isLoading(): Boolean {
        return this.hasNext
    }

    override val isEmpty: Boolean
        get() = this.loading

    override val pageIndex: Int
        get() = state

    override fun getCurrentInfo(): Triple<Int?, String, String?> {
        // 默认无数据状态
        val imgRes = R.drawable.hint_image_no_content
        val text = context.resources.getString(R.string.expression_hint_no_content)
        return Triple(imgRes, text, null)
    }

    override fun getPageInfo(index: Int): Triple<Int?, String, String?> {
        // Index 1 selects the no-network hint; every other index, including 0 and 99, gets the
        // generic error hint, and both carry a retry button label.
        return when (index) {
            1 -> {
                // 网络错误
                Triple(
                    R.drawable.hint_image_no_network,
                    context.resources.getString(R.string.network_error),
                    context.resources.getString(R.string.expression_button_retry)
                )
            }

            else -> {
                // 其他错误
                Triple(
                    R.drawable.hint_image_other_error,
                    context.resources.getString(R.string.expression_hint_network_error),
                    context.resources.getString(R.string.expression_button_retry)
                )
            }
        }
    }

    // ==================== Lifecycle ====================

    override fun showLoading() {
        // 取消正在进行的请求
        request?.cancel()
        // After this the presenter holds no request until setRequest is called again.
        request = null

        // 清理回调引用，防止内存泄漏
        callback = null

        // 重置状态
        state = 0
        // Clearing the flag lets a later loadData in a subclass that checks isDataLoading start a
        // new request.
        loading = false
    }

    override fun hideLoading() {
        // 与 showLoading 做相同的资源清理
        showLoading()
    }

    override fun hasMoreContent(): Boolean = false

    override fun refresh() {
        // 开启曝光记录
        logEnabled = true
    }

    // ==================== Exposure Logic ====================

    override fun addItem(item: ExpressionItem) {
        // 只有源列表中存在的item，才被标记为需要上报曝光
        if (!items.contains(item)) {
            // Neither item class overrides equals, so this is an identity check: an item from
            // before a reload, no longer in the list, is never logged.
            return
        }

        if (selectedItems == null) {
            // The list is created on the first accepted item, so getCurrentItems returns null
            // until then.
            selectedItems = mutableListOf()
        }
        selectedItems?.let {
            // Duplicates are skipped, so an item reported twice is logged once.
            if (!it.contains(item)) {
                it.add(item)
            }
        }
    }

    override fun getCurrentItems(): List<ExpressionItem>? {
        if (selectedItems == null) return null
        // 按照在数据源中的位置进行排序
        selectedItems?.sortWith(IndexComparator(this@AbstractExpressionPresenter))
        // Sorting is in place, so the stored list keeps the new order; an item no longer in the
        // list gets index -1 and sorts first.
        return selectedItems
    }

    override fun collectExposeItems(
        event: String?,
        extra: Bundle?,
        params: Map<String, String>?,
    ) {
        // Nothing is logged until refresh has set logEnabled, and a null or empty event name also
        // stops it.
        if (!logEnabled || event.isNullOrEmpty()) {
            return
        }

        // 获取当前收集到的曝光项
        val candidates = getCurrentItems() ?: return

        // 过滤出 ResId 有效的表情项
        val validIds = candidates
            .filterIsInstance<ExpressionPictureItem>()
            .filter { !it.getResId().isNullOrEmpty() }

        // Only picture items with a non-empty resource id reach the join, which keeps the cast and
        // non-null assertion in ResIdExtractor from failing here.
        if (validIds.isNotEmpty()) {
            // 使用 Kotlin 标准库的 joinToString
            val iidStr = validIds.joinToString(separator = ",", transform = ResIdExtractor)

            // Ids are joined with commas, so ids a1 and b2 give i_id "a1,b2"; caller params are
            // appended after opcode and i_id.
            LogAgent.collectOpLog(
                event,
                MapUtils.create().append("opcode", event).append("i_id", iidStr)
                    .append(params).map(),
                "oplog_rt"
            )
        }
    }

    protected fun getContext(): Context = context

    internal fun getItems(): MutableList<ExpressionItem> = items

    /**
     * Load callbacks set this to false after one load, which makes later loadData calls in both
     * subclasses finish at once without a request.
     */
    internal fun setHasNext(hasNext: Boolean) {
        this.hasNext = hasNext
    }

    protected fun hasNext(): Boolean = hasNext

    protected fun isDataLoading(): Boolean = loading

    /**
     * Only stores the handle; showLoading is what cancels it.
     */
    fun setRequest(request: BlcPbRequest<*>?) {
        this.request = request
    }

    internal fun setState(state: Int) {
        this.state = state
    }

    protected fun assignCallback(callback: ExpressionView.OnLoadFinishListener?) {
        this.callback = callback
    }

}
