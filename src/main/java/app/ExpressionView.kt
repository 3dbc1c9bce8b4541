/*
 * Defines what a picture expression panel offers its presenter. This covers the loading state and
 * items, paging info, adding items, triggering loads and refreshes, collecting exposed items, and
 * reporting finished loads through OnLoadFinishListener. Paging info is a Triple of an optional
 * index and two strings.
 */
package app

import android.os.Bundle

/**
 * 显示图片表情的View对象接口
 */
interface ExpressionView {
    /**
     * 获取当前加载状态
     */
    fun isLoading(): Boolean

    /**
     * 获取当前数据加载的条目
     */
    fun getItemList(): List<ExpressionItem>

    /**
     * 获取下一个数据请求key以及索引
     */
    fun getPageInfo(pageSize: Int): Triple<Int?, String?, String?>

    /**
     * 向显示面板添加表情显示条目
     */
    fun addItem(item: ExpressionItem)

    /**
     * Registers the listener that is told when each load ends.
     */
    fun setLoadFinishListener(listener: OnLoadFinishListener?)

    /**
     * 获取条目数量
     */
    fun getItemCount(): Int

    /**
     * 是否为空
     */
    val isEmpty: Boolean

    /**
     * 刷新
     */
    fun refresh()

    /**
     * 通知加载更多数据
     */
    fun loadData()

    /**
     * 数据加载完成的 listener
     */
    interface OnLoadFinishListener {
        // ok tells whether the load succeeded; emptyResult defaults to false, so callers may pass
        // only ok.
        fun onLoadFinish(ok: Boolean, emptyResult: Boolean = false)
    }

    fun showLoading()

    fun hideLoading()

    /**
     * 收集当前界面上曝光的条目
     */
    fun collectExposeItems(
        originKey: String? = null,
        animationAnchor: Bundle? = null,
        staticHolder: Map<String, String>? = null
    )

    /**
     * Unlike getPageInfo, the middle string here is never null.
     */
    fun getCurrentInfo(): Triple<Int?, String, String?>

    val pageIndex: Int

    fun hasMoreContent(): Boolean

    /**
     * 获取当前显示的条目
     */
    fun getCurrentItems(): List<ExpressionItem>?

    /**
     * 获取指定类型的条目
     */
    fun getItemsByType(TYPE_EXP_PIC: Int): List<ExpressionItem>?
}
